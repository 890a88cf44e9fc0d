// Stand-in for Crashlytics' utilities, written from its callers: only the latch release.
package com.google.firebase.crashlytics.internal.common

import B4.h_2
import java.util.concurrent.CountDownLatch

object Utils {
    fun b(latch: CountDownLatch, task: h_2<Any?>): Any? {
        latch.countDown()
        return null
    }
}
