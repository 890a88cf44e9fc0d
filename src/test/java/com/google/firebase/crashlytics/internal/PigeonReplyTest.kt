/*
 * Checks how Dart's replies to two proxy-API calls are handled. Removing a strong reference only
 * logs failures, while a new-instance call reports each failure to its completion.
 */
package com.google.firebase.crashlytics.internal

import org.junit.Assert.assertEquals
import q7.FlutterError
import q7.NewInstanceCall
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PigeonReplyTest {
    @Test
    fun removeStrongReferenceLogsOnlyFailures() {
        val callback = b_2(23, q7.StrongReference(7L))
        callback.reply(listOf("code", "message", "details"))
        callback.reply(null)
        // The error and the null are expected to log the same message naming identifier 7; the
        // one-element list is success and logs nothing.
        callback.reply(listOf("ok"))
        assertEquals(
            List(2) { "Failed to remove Dart strong reference with identifier: 7" },
            ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").map { it.msg }
        )
    }

    @Test
    fun newInstanceFailuresReachCompletion() {
        var outcome: Result<Unit>? = null
        val callback = b_2(27, NewInstanceCall { outcome = it })
        callback.reply(listOf<Any?>())
        // An empty list is success, yet outcome stays null, so success is expected not to call the
        // completion at all.
        assertNull(outcome)
        callback.reply(listOf("code", "message", "details"))
        val error = outcome!!.exceptionOrNull() as FlutterError
        // The code, message and details are expected to be copied unchanged into the FlutterError.
        assertEquals(listOf("code", "message", "details"), listOf(error.code, error.message, error.details))
        // Null stands for a channel with no listener and is expected to give a channel-error
        // naming the ConsoleMessage channel.
        callback.reply(null)
        val channelError = outcome!!.exceptionOrNull() as FlutterError
        assertEquals(
            listOf("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance'."),
            listOf(channelError.code, channelError.message)
        )
    }
}
