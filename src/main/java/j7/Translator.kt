/*
 * Copies Play Billing results and purchases field by field into the plain messages sent to Dart.
 */
package j7

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/** Translates Play Billing's objects for Dart. */
object Translator {
    fun toMessage(result: BillingResult) = BillingResultMessage(result.responseCode, result.debugMessage)

    /**
     * The order of purchases is kept; orderId may be null, and products lists every product id of
     * a purchase.
     */
    fun toMessages(purchases: List<Purchase>) = purchases.map {
        PurchaseMessage(it.orderId, it.products, it.purchaseToken, it.purchaseState, it.isAcknowledged)
    }
}
