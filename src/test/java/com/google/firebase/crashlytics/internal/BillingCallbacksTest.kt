/*
 * Checks that Play Billing responses given to one shared callback reach Dart as the expected plain
 * messages. A lambda keeps only the last delivered value, so each test asserts right after each
 * response. Billing objects that have no public constructor are made from JSON by fromJson, which
 * calls their non-public String constructor through reflection.
 */
package com.google.firebase.crashlytics.internal

import com.android.billingclient.api.AlternativeBillingOnlyReportingDetails
import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.InAppMessageResult
import com.android.billingclient.api.Purchase
import h7.AuthorizeFailure
import h7.AuthorizeFailureType
import j7.AlternativeBillingTokenMessage
import j7.BillingConfigMessage
import j7.BillingResultMessage
import j7.InAppMessageResultMessage
import j7.InAppMessageStatus
import j7.PurchaseMessage
import j7.PurchasesResultMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Play Billing makes these from JSON through package-private constructors. */
inline fun <reified T> fromJson(json: String): T =
    T::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json)

@RunWith(RobolectricTestRunner::class)
class BillingCallbacksTest {
    // JUnit makes a new instance for every test, so each test starts with null here and a fresh
    // callback.
    private var delivered: Any? = null
    private val callback = b_2(0, { value: Any? -> delivered = value })
    // Response code 0 is Play Billing's OK; okMessage is the translation it is expected to get.
    private val ok = BillingResult.newBuilder().setResponseCode(0).setDebugMessage("ok").build()
    private val okMessage = BillingResultMessage(0, "ok")

    @Test
    fun authorizationFailureCarriesTypeAndMessage() {
        // The exception's message is expected as the failure message, with null details.
        callback.onFailure(IllegalStateException("denied"))
        assertEquals(AuthorizeFailure(AuthorizeFailureType.AUTHORIZE_FAILURE, "denied", null), delivered)
    }

    @Test
    fun consumeDeliversCodeAndDebugMessage() {
        // Code 8 and its debug message are expected to arrive unchanged; the purchase token does
        // not appear in the message.
        callback.onConsumeResponse(BillingResult.newBuilder().setResponseCode(8).setDebugMessage("not owned").build(), "t")
        assertEquals(BillingResultMessage(8, "not owned"), delivered)
    }

    @Test
    fun tokenIsEmptyWithoutDetails() {
        // Details that are present give their token; null details must give an empty string rather
        // than null.
        callback.onAlternativeBillingOnlyTokenResponse(ok, fromJson<AlternativeBillingOnlyReportingDetails>("""{"externalTransactionToken":"t1"}"""))
        assertEquals(AlternativeBillingTokenMessage(okMessage, "t1"), delivered)
        callback.onAlternativeBillingOnlyTokenResponse(ok, null)
        assertEquals(AlternativeBillingTokenMessage(okMessage, ""), delivered)
    }

    @Test
    fun countryCodeIsEmptyWithoutConfig() {
        // The same rule as for the token: a null config gives an empty country code.
        callback.onBillingConfigResponse(ok, fromJson<BillingConfig>("""{"countryCode":"DE"}"""))
        assertEquals(BillingConfigMessage(okMessage, "DE"), delivered)
        callback.onBillingConfigResponse(ok, null)
        assertEquals(BillingConfigMessage(okMessage, ""), delivered)
    }

    @Test
    fun onlyCodeOneUpdatesSubscriptionStatus() {
        // Result code 1 is expected to map to SUBSCRIPTION_STATUS_UPDATED with its token, and code
        // 0 to NO_ACTION_NEEDED with the null token kept.
        callback.onInAppMessageResponse(InAppMessageResult(1, "p1"))
        assertEquals(InAppMessageResultMessage(InAppMessageStatus.SUBSCRIPTION_STATUS_UPDATED, "p1"), delivered)
        callback.onInAppMessageResponse(InAppMessageResult(0, null))
        assertEquals(InAppMessageResultMessage(InAppMessageStatus.NO_ACTION_NEEDED, null), delivered)
    }

    @Test
    fun purchasesAreTranslated() {
        // The second purchase has no orderId and two product ids. Raw purchaseState values 0 and 4
        // are expected to read back as 1 and 2 through Play Billing's Purchase.
        val purchases = listOf(
            Purchase("""{"orderId":"o1","productId":"gold","purchaseToken":"p1","purchaseState":0,"acknowledged":true}""", "s"),
            Purchase("""{"productIds":["a","b"],"purchaseToken":"p2","purchaseState":4,"acknowledged":false}""", "s")
        )
        callback.onQueryPurchasesResponse(ok, purchases)
        val expected = listOf(PurchaseMessage("o1", listOf("gold"), "p1", 1, true), PurchaseMessage(null, listOf("a", "b"), "p2", 2, false))
        assertEquals(PurchasesResultMessage(okMessage, expected), delivered)
    }
}
