package j7

/** An alternative-billing-only token response. */
data class l_2(val billingResult: BillingResultMessage, val externalTransactionToken: String)
