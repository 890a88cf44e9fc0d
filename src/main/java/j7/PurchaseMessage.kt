package j7

/** What a Dart caller needs to finish a purchase. */
data class PurchaseMessage(
    val orderId: String?,
    val products: List<String>,
    val purchaseToken: String,
    val purchaseState: Int,
    val isAcknowledged: Boolean
)
