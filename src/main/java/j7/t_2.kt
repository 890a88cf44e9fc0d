package j7

/** An in-app message response. */
data class t_2(val status: s_2, val purchaseToken: String?)
