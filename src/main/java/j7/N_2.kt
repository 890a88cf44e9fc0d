package j7

import java.io.Serializable

/** A product of the user's alternative-billing choice. */
data class N_2(val id: String, val offerToken: String?, val type: B_2) : Serializable
