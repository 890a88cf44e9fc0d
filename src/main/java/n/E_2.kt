package n

import android.util.Log

/** Completes a pigeon_newInstance call whose Dart instance could not be made. */
object E_2 {
    fun q(error: q7.a_2, className: String, completion: (Result<Unit>) -> Unit) {
        Log.e("PigeonProxyApiRegistrar", "Failed to create the Dart instance of $className", error)
        completion(Result.failure(error))
    }

    fun o(code: String, message: String, details: Any?, className: String, completion: (Result<Unit>) -> Unit) =
        q(q7.a_2(code, message, details), className, completion)
}
