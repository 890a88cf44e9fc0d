/*
 * Same as Callbacks.complete, but takes the value first and the callback second.
 */
package j7

object Completions {
    /** Completes the waiting Dart call with [value]. */
    fun complete(value: Any?, callback: (Any?) -> Unit) = K2.Callbacks.complete(callback, value)
}
