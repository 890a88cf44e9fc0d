package j7

import U6.BinaryMessenger
import U6.l_2
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/** The Dart side's in-app purchase callbacks, reached over [a]. */
class g_2(val a: BinaryMessenger) {
    companion object b {
        private val codec = object : l_2 {
            override fun encodeMessage(message: Any?): ByteArray =
                ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(message) } }.toByteArray()

            override fun decodeMessage(bytes: ByteArray): Any? = ObjectInputStream(bytes.inputStream()).use { it.readObject() }
        }

        /** The codec of this API's channels. */
        fun a(): l_2 = codec
    }
}
