package h7

/** A failed authorization as Dart receives it. */
data class AuthorizeFailure(val type: AuthorizeFailureType, val message: String?, val details: Any?)
