package j7

/** A billing config response. */
data class o_2(val billingResult: BillingResultMessage, val countryCode: String)
