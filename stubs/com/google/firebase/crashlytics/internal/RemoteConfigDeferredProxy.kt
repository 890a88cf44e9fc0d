// Stand-in for Crashlytics' deferred Remote Config proxy, written from its callers: only the registration.
package com.google.firebase.crashlytics.internal

import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop

object RemoteConfigDeferredProxy {
    /** Registers [listener] with the Remote Config that [provider] holds, for the namespace "firebase". */
    fun setupListener(listener: CrashlyticsRemoteConfigListener, provider: Provider<Any?>) =
        (provider.get() as FirebaseRemoteConfigInterop).registerRolloutsStateSubscriber("firebase", listener)
}
