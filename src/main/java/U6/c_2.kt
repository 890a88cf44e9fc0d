package U6

/** A reply to a call made to Dart. */
fun interface c_2<T> {
    fun s(reply: T)
}
