package h7

/** A failed authorization as Dart receives it. */
data class a_2(val type: b_2, val message: String?, val details: Any?)
