/*
 * Converts between objects and bytes; channels encode before sending and decode replies.
 */
package U6

/** A message codec. */
interface MessageCodec {
    fun encodeMessage(message: Any?): ByteArray

    fun decodeMessage(bytes: ByteArray): Any?
}
