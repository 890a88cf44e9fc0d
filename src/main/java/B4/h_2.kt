package B4

/** A finished task: its result, or the exception that failed it. */
class h_2<T>(val result: T?, val exception: Exception?) {
    val isSuccessful get() = exception == null
}
