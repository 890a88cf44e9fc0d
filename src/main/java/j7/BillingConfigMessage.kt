package j7

/** A billing config response. */
data class BillingConfigMessage(val billingResult: BillingResultMessage, val countryCode: String)
