package j7

import java.io.Serializable

/** The user's alternative-billing choice, as sent to Dart. */
data class M_2(
    val originalExternalTransactionId: String?,
    val products: List<N_2>,
    val externalTransactionToken: String
) : Serializable
