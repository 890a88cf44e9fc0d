/*
 * Declares the byte-level send operation that channels are built on.
 */
package U6

/** The Flutter engine's messenger: sends bytes on a channel, hands the reply (null when nothing listens) to [reply]. */
fun interface BinaryMessenger {
    fun send(channel: String, message: ByteArray, reply: (ByteArray?) -> Unit)
}
