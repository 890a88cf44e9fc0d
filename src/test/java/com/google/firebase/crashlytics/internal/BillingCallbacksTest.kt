package com.google.firebase.crashlytics.internal

import com.android.billingclient.api.AlternativeBillingOnlyReportingDetails
import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.InAppMessageResult
import com.android.billingclient.api.Purchase
import j7.BillingResultMessage
import j7.G
import j7.PurchaseMessage
import j7.l_2
import j7.o_2
import j7.s_2
import j7.t_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Play Billing makes these from JSON through package-private constructors. */
inline fun <reified T> fromJson(json: String): T =
    T::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json)

@RunWith(RobolectricTestRunner::class)
class BillingCallbacksTest {
    private var delivered: Any? = null
    private val callback = b_2(0, { value: Any? -> delivered = value })
    private val ok = BillingResult.newBuilder().setResponseCode(0).setDebugMessage("ok").build()
    private val okMessage = BillingResultMessage(0, "ok")

    @Test
    fun authorizationFailureCarriesTypeAndMessage() {
        callback.onFailure(IllegalStateException("denied"))
        assertEquals(h7.a_2(h7.b_2.AUTHORIZE_FAILURE, "denied", null), delivered)
    }

    @Test
    fun consumeDeliversCodeAndDebugMessage() {
        callback.onConsumeResponse(BillingResult.newBuilder().setResponseCode(8).setDebugMessage("not owned").build(), "t")
        assertEquals(BillingResultMessage(8, "not owned"), delivered)
    }

    @Test
    fun tokenIsEmptyWithoutDetails() {
        callback.onAlternativeBillingOnlyTokenResponse(ok, fromJson<AlternativeBillingOnlyReportingDetails>("""{"externalTransactionToken":"t1"}"""))
        assertEquals(l_2(okMessage, "t1"), delivered)
        callback.onAlternativeBillingOnlyTokenResponse(ok, null)
        assertEquals(l_2(okMessage, ""), delivered)
    }

    @Test
    fun countryCodeIsEmptyWithoutConfig() {
        callback.onBillingConfigResponse(ok, fromJson<BillingConfig>("""{"countryCode":"DE"}"""))
        assertEquals(o_2(okMessage, "DE"), delivered)
        callback.onBillingConfigResponse(ok, null)
        assertEquals(o_2(okMessage, ""), delivered)
    }

    @Test
    fun onlyCodeOneUpdatesSubscriptionStatus() {
        callback.onInAppMessageResponse(InAppMessageResult(1, "p1"))
        assertEquals(t_2(s_2.SUBSCRIPTION_STATUS_UPDATED, "p1"), delivered)
        callback.onInAppMessageResponse(InAppMessageResult(0, null))
        assertEquals(t_2(s_2.NO_ACTION_NEEDED, null), delivered)
    }

    @Test
    fun purchasesAreTranslated() {
        val purchases = listOf(
            Purchase("""{"orderId":"o1","productId":"gold","purchaseToken":"p1","purchaseState":0,"acknowledged":true}""", "s"),
            Purchase("""{"productIds":["a","b"],"purchaseToken":"p2","purchaseState":4,"acknowledged":false}""", "s")
        )
        callback.onQueryPurchasesResponse(ok, purchases)
        val expected = listOf(PurchaseMessage("o1", listOf("gold"), "p1", 1, true), PurchaseMessage(null, listOf("a", "b"), "p2", 2, false))
        assertEquals(G(okMessage, expected), delivered)
    }
}
