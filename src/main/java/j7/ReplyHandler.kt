/*
 * Maps Dart's raw reply into a Result and passes it to the completion.
 */
package j7

import U6.Reply
import q7.FlutterError

/** Turns Dart's reply on [channelName] into the outcome handed to [completion]. */
class ReplyHandler(val completion: (Result<Unit>) -> Unit, val channelName: String, val taskType: Int) : Reply<Any?> {
    override fun reply(reply: Any?) = completion(
        when {
            // A reply that is not a list, including the null that arrives when nothing listens,
            // becomes a channel-error that names the channel.
            reply !is List<*> ->
                Result.failure(FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", ""))
            // A list of more than one element holds the code, message and details in that order;
            // an empty or one-element list counts as success.
            reply.size > 1 -> Result.failure(FlutterError(reply[0] as String, reply[1] as String?, reply[2]))
            else -> Result.success(Unit)
        }
    )
}
