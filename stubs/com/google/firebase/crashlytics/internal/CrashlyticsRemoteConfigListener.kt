// Stand-in for Crashlytics' Remote Config listener, written from its callers: keeps the latest rollouts state.
package com.google.firebase.crashlytics.internal

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber

class CrashlyticsRemoteConfigListener : RolloutsStateSubscriber {
    var rolloutsState: RolloutsState? = null
        private set

    override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
        this.rolloutsState = rolloutsState
    }
}
