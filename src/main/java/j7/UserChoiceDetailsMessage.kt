package j7

import java.io.Serializable

/** The user's alternative-billing choice, as sent to Dart. */
data class UserChoiceDetailsMessage(
    val originalExternalTransactionId: String?,
    val products: List<UserChoiceProductMessage>,
    val externalTransactionToken: String
) : Serializable
