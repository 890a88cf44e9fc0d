package B2

object r_2 {
    /** The failure result of [e]. */
    fun g(e: Throwable): Result<Nothing> = Result.failure(e)
}
