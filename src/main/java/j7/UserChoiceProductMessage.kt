package j7

import java.io.Serializable

/** A product of the user's alternative-billing choice. */
data class UserChoiceProductMessage(val id: String, val offerToken: String?, val type: ProductType) : Serializable
