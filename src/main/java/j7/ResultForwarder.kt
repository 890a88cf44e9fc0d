/*
 * Relays a Dart call's Result unchanged to the wrapped completion.
 */
package j7

/** Passes a Dart call's outcome on to [completion]. */
class ResultForwarder(val completion: (Result<Unit>) -> Unit, val taskType: Int) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) = completion(result)
}
