package j7

/** An in-app message response. */
data class InAppMessageResultMessage(val status: InAppMessageStatus, val purchaseToken: String?)
