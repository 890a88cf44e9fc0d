package j3

fun interface Clock {
    /** Now, in milliseconds. */
    fun j(): Long
}
