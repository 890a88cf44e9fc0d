// Stand-in for Crashlytics' utilities, written from its callers: only the latch release.
package com.google.firebase.crashlytics.internal.common

import com.google.android.gms.tasks.Task
import java.util.concurrent.CountDownLatch

object Utils {
    fun releaseLatch(latch: CountDownLatch, task: Task<Any?>): Any? {
        latch.countDown()
        return null
    }
}
