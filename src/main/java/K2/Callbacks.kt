/*
 * Calls a completion callback with a value, taking the callback first.
 */
package K2

object Callbacks {
    /** Completes the waiting Dart call with [value]. */
    fun complete(callback: (Any?) -> Unit, value: Any?) = callback(value)
}
