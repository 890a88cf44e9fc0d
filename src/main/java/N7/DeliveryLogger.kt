/*
 * Logs the exception of a failed Result under the InAppPurchasePlugin tag; a success logs nothing.
 */
package N7

import android.util.Log

/** End of a Dart callback's completion chain: logs a failed delivery. */
class DeliveryLogger(val taskType: Int) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.exceptionOrNull()?.let { Log.e("InAppPurchasePlugin", "Dart callback failed", it) }
    }
}
