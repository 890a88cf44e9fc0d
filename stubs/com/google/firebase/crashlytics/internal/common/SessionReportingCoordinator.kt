// Stand-in for Crashlytics' report coordinator, written from its callers: only the end of a report's send.
package com.google.firebase.crashlytics.internal.common

import com.google.android.gms.tasks.Task
import android.util.Log
import java.io.File

class SessionReportingCoordinator {
    companion object {
        /** A sent report's file is deleted; a failed send is logged and its file kept. */
        fun onReportSendComplete(coordinator: SessionReportingCoordinator, task: Task<Any?>): Boolean {
            if (!task.isSuccessful) {
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be sent", task.exception)
                return false
            }
            (task.result as File).delete()
            return true
        }
    }
}
