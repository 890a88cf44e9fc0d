/*
 * A single-method callback for a typed reply, so it can be written as a lambda.
 */
package U6

/** A reply to a call made to Dart. */
fun interface Reply<T> {
    fun reply(reply: T)
}
