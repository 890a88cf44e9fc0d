/*
 * Lets callers send and receive objects over a byte channel: send encodes with the codec, and the
 * byte reply is decoded before the callback sees it.
 */
package K2

import U6.BinaryMessenger
import U6.MessageCodec
import U6.Reply

/** A message channel named [name] on [messenger], its messages encoded by [codec]. */
class BasicMessageChannel(val messenger: BinaryMessenger, val name: String, val codec: MessageCodec, val taskQueue: Any?) {
    /**
     * A null byte reply skips decoding and reaches reply as null.
     */
    fun send(message: Any?, reply: Reply<Any?>) =
        messenger.send(name, codec.encodeMessage(message)) { bytes -> reply.reply(bytes?.let(codec::decodeMessage)) }
}
