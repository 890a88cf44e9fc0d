package j7

/** An alternative-billing-only token response. */
data class AlternativeBillingTokenMessage(val billingResult: BillingResultMessage, val externalTransactionToken: String)
