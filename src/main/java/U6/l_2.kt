package U6

/** A message codec. */
interface l_2 {
    fun encodeMessage(message: Any?): ByteArray

    fun decodeMessage(bytes: ByteArray): Any?
}
