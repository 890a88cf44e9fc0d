package j7

/** A query-purchases response. */
data class G(val billingResult: BillingResultMessage, val purchases: List<PurchaseMessage>)
