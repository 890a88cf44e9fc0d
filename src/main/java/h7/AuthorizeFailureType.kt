/*
 * Lists the kinds an AuthorizeFailure's type can hold; only one constant is defined.
 */
package h7

enum class AuthorizeFailureType { AUTHORIZE_FAILURE }
