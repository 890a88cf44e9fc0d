/*
 * Gives access to the Dart in-app purchase callbacks through the messenger and one shared codec.
 * The codec uses Java serialization: encoding writes one object to a byte stream and decoding
 * reads one back, so every object sent, including each element of a list, must be Serializable.
 */
package j7

import U6.BinaryMessenger
import U6.MessageCodec
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/** The Dart side's in-app purchase callbacks, reached over [messenger]. */
class InAppPurchaseCallbackApi(val messenger: BinaryMessenger) {
    companion object {
        private val codec = object : MessageCodec {
            // The ObjectOutputStream is closed before toByteArray is called, which flushes its
            // buffered bytes into the array.
            override fun encodeMessage(message: Any?): ByteArray =
                ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(message) } }.toByteArray()

            // Reads exactly one object; any bytes after it are ignored.
            override fun decodeMessage(bytes: ByteArray): Any? = ObjectInputStream(bytes.inputStream()).use { it.readObject() }
        }

        /** The codec of this API's channels. */
        fun codec(): MessageCodec = codec
    }
}
