package K2

import U6.BinaryMessenger
import U6.c_2
import U6.l_2

/** A message channel named [name] on [messenger], its messages encoded by [codec]. */
class i_2(val messenger: BinaryMessenger, val name: String, val codec: l_2, val taskQueue: Any?) {
    fun A(message: Any?, reply: c_2<Any?>) =
        messenger.send(name, codec.encodeMessage(message)) { bytes -> reply.s(bytes?.let(codec::decodeMessage)) }
}
