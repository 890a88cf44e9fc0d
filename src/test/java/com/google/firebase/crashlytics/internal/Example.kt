/*
 * A single Robolectric test that prints results instead of asserting them: a consume response, an
 * alternative-billing choice answered by a fake engine, an error reply to a new-instance call, and
 * an event clean-up. The output has to be read by eye.
 */
package com.google.firebase.crashlytics.internal

import U6.BinaryMessenger
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.UserChoiceDetails
import com.google.android.datatransport.runtime.time.Clock
import j3.EventStoreConfig
import j3.SQLiteEventStore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Plays the hosts for a few of b_2's jobs and prints what came back: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        // Play Billing answers a consume call that a Dart call waits on.
        val consumed = BillingResult.newBuilder().setResponseCode(0).setDebugMessage("consumed").build()
        // The lambda prints whatever value is delivered, which shows how the consume result was
        // translated.
        b_2(0, { value: Any? -> println("consume -> $value") }).onConsumeResponse(consumed, "token")

        // The user picks alternative billing; a stand-in engine plays the Dart side and answers success.
        val codec = j7.InAppPurchaseCallbackApi.codec()
        val engine = BinaryMessenger { channel, message, reply ->
            println("$channel <- ${codec.decodeMessage(message)}")
            // Replies with an encoded empty list, which ReplyHandler's rules read as success.
            reply(codec.encodeMessage(emptyList<Any?>()))
        }
        // No originalExternalTransactionId or offer token is given, so those fields stay null.
        val choice = fromJson<UserChoiceDetails>(
            """{"externalTransactionToken":"tok","products":[{"productId":"gold","productType":"subs"}]}"""
        )
        b_2(0, j7.InAppPurchaseCallbackApi(engine)).userSelectedAlternativeBilling(choice)

        // Dart answers a pigeon_newInstance call with an error.
        b_2(24, q7.NewInstanceCall { println("AndroidMessage.pigeon_newInstance -> $it") }).reply(listOf("busy", "try later", null))

        // A fresh store at 10,000 ms, keeping events for 3,000 ms, cleans up its old events.
        val store = SQLiteEventStore(RuntimeEnvironment.getApplication(), Clock { 10_000L }, EventStoreConfig(3_000L))
        // With the clock at 10,000 and an age of 3,000, the event at 1000 is older than 7,000 and
        // the one at 9000 is not, so the count printed is expected to be 1.
        store.database().execSQL("INSERT INTO events (context_id, transport_name, timestamp_ms) VALUES (1, 'cct', 1000), (1, 'cct', 9000)")
        println("old events deleted: ${b_2(9, store).execute()}")
    }
}
