/*
 * Checks several small callbacks over Tasks and Firebase components, each built the same way and
 * called once with a known input. Task inputs come from Tasks.forResult and Tasks.forException, so
 * they are already complete when the callback runs.
 */
package com.google.firebase.crashlytics.internal

import com.google.android.gms.internal.ads.P0_2
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskCallbacksTest {
    @Test
    fun sessionEventIsEncodedAsJson() {
        // The bytes are parsed back as UTF-8 JSON so that each field can be checked.
        val bytes = b_2(0, EventGDTLogger()).apply(SessionEvent("SESSION_START", "s1", 42L)) as ByteArray
        val json = JSONObject(String(bytes, Charsets.UTF_8))
        assertEquals(listOf("SESSION_START", "s1", 42L), listOf(json["event_type"], json["session_id"], json.getLong("timestamp_us")))
    }

    @Test
    fun sentReportIsDeletedAndFailedSendAnswersFalse() {
        val sent = File.createTempFile("report", ".json")
        val callback = b_2(1, SessionReportingCoordinator())
        // A successful task is expected to answer true and delete its file, and a failed one to
        // answer false.
        assertEquals(true, callback.then(Tasks.forResult(sent)))
        assertEquals(false, callback.then(Tasks.forException(IOException("offline"))))
        assertFalse(sent.exists())
    }

    @Test
    fun finishedTaskReleasesLatch() {
        val latch = CountDownLatch(1)
        // A finished task is expected to count the latch down to zero and return null.
        assertNull(b_2(0, latch).then(Tasks.forResult(null)))
        assertEquals(0L, latch.count)
    }

    @Test
    fun valueIsScaledAndClamped() {
        val callback = b_2(0, P0_2(250_000L, 100L))
        // 250,000 millionths is a quarter, so 4 gives 1, 1,000 gives 250 and -8 gives -2; the
        // expected 99 and 0 match clamping to the range 0 through limit minus one.
        assertEquals(listOf(1L, 99L, 0L), listOf(4L, 1_000L, -8L).map(callback::scale))
    }

    @Test
    fun listenerIsRegisteredForFirebaseNamespace() {
        val listener = CrashlyticsRemoteConfigListener()
        val registered = mutableListOf<Any>()
        val remoteConfig = FirebaseRemoteConfigInterop { namespace, subscriber -> registered.addAll(listOf(namespace, subscriber)) }
        // The provider hands over a fake Remote Config that records the namespace and the
        // subscriber it is given.
        b_2(0, listener).handle(Provider { remoteConfig })
        assertEquals(listOf("firebase", listener), registered)
    }

    @Test
    fun successReachesTheTargetFunction() {
        val seen = mutableListOf<String>()
        // Each value is expected to reach its own lambda; the prefixes only mark which lambda
        // recorded it.
        b_2(4, { value: Any? -> seen += "b_2 $value" }).onSuccess(1)
        b_2(5, { value: Any? -> seen += "a_2 $value" }).onSuccess(2)
        assertEquals(listOf("b_2 1", "a_2 2"), seen)
    }
}
