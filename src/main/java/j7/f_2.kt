package j7

import U6.c_2
import q7.FlutterError

/** Turns Dart's reply on [channelName] into the outcome handed to [completion]. */
class f_2(val completion: (Result<Unit>) -> Unit, val channelName: String, val taskType: Int) : c_2<Any?> {
    override fun s(reply: Any?) = completion(
        when {
            reply !is List<*> ->
                Result.failure(FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", ""))
            reply.size > 1 -> Result.failure(FlutterError(reply[0] as String, reply[1] as String?, reply[2]))
            else -> Result.success(Unit)
        }
    )
}
