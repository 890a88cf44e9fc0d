/*
 * Checks the path of a user's alternative-billing choice to the Dart channel. A fake messenger
 * records the channel name and the decoded message, then answers with whatever reply the test
 * chose. It also checks which of those replies end up logged as failures.
 */
package com.google.firebase.crashlytics.internal

import com.android.billingclient.api.UserChoiceDetails
import j7.InAppPurchaseCallbackApi
import j7.ProductType.INAPP
import j7.ProductType.SUBS
import j7.UserChoiceDetailsMessage
import j7.UserChoiceProductMessage
import q7.FlutterError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AlternativeBillingTest {
    /**
     * The same codec as the production API, so the recorded message is decoded exactly as it was
     * encoded.
     */
    private val codec = InAppPurchaseCallbackApi.codec()
    /**
     * Built from JSON the way Play Billing builds it; p2 and p3 have no offer token, and p3 has
     * the unknown product type 'other'.
     */
    private val details = fromJson<UserChoiceDetails>(
        """{"originalExternalTransactionId":"tx","externalTransactionToken":"tok","products":[
        {"productId":"p1","productType":"subs","offerToken":"o1"},{"productId":"p2","productType":"inapp"},
        {"productId":"p3","productType":"other"}]}"""
    )

    /** Sends the choice to a Dart side that answers [reply]; answers the channel and the decoded message. */
    private fun send(reply: Any?): List<Any?> {
        val sent = mutableListOf<Any?>()
        b_2(0, InAppPurchaseCallbackApi { channel, message, answer ->
            sent.addAll(listOf(channel, codec.decodeMessage(message)))
            // A null reply is passed on without encoding, like an engine where nothing listens.
            answer(reply?.let(codec::encodeMessage))
        }).userSelectedAlternativeBilling(details)
        return sent
    }

    @Test
    fun choiceReachesDartChannel() {
        // The expectation shows p3's unknown type arriving as INAPP and the missing offer tokens
        // as null.
        val products = listOf(
            UserChoiceProductMessage("p1", "o1", SUBS),
            UserChoiceProductMessage("p2", null, INAPP),
            UserChoiceProductMessage("p3", null, INAPP)
        )
        assertEquals(
            listOf(
                "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling",
                listOf(UserChoiceDetailsMessage("tx", products, "tok"))
            ),
            send(emptyList<Any?>())
        )
    }

    @Test
    fun failedRepliesAreLoggedAndSuccessIsNot() {
        // An error list, no listener and a success reply in turn; only the first two are expected
        // to be logged, as error and channel-error.
        send(listOf("error", "no handler", null))
        send(null)
        send(emptyList<Any?>())
        // Casting each logged throwable to FlutterError fails the test if anything else was logged
        // under this tag.
        val errors = ShadowLog.getLogsForTag("InAppPurchasePlugin").map { it.throwable as FlutterError }
        assertEquals(listOf("error", "channel-error"), errors.map { it.code })
    }
}
