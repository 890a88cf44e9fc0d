package a

object a_2 {
    /** A list of the one [value]. */
    fun t(value: Any?): List<Any?> = listOf(value)
}
