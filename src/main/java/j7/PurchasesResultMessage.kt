package j7

/** A query-purchases response. */
data class PurchasesResultMessage(val billingResult: BillingResultMessage, val purchases: List<PurchaseMessage>)
