package q7

/** An error reported by the Dart side, or by a channel that could not reach it. */
class FlutterError(val code: String, message: String?, val details: Any?) : Throwable(message)
