/*
 * A Play Billing result's response code and debug message, as sent to Dart.
 */
package j7

data class BillingResultMessage(val responseCode: Int, val debugMessage: String)
