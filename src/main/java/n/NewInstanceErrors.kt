/*
 * Logs a failed Dart instance creation under the PigeonProxyApiRegistrar tag, then completes the
 * call with the error as a failed Result.
 */
package n

import android.util.Log
import q7.FlutterError

/** Completes a pigeon_newInstance call whose Dart instance could not be made. */
object NewInstanceErrors {
    fun fail(error: FlutterError, className: String, completion: (Result<Unit>) -> Unit) {
        Log.e("PigeonProxyApiRegistrar", "Failed to create the Dart instance of $className", error)
        completion(Result.failure(error))
    }

    /**
     * Builds the FlutterError from its parts, then takes the same log-and-complete path.
     */
    fun fail(code: String, message: String, details: Any?, className: String, completion: (Result<Unit>) -> Unit) =
        fail(FlutterError(code, message, details), className, completion)
}
