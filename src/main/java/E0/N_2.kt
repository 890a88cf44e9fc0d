package E0

object N_2 {
    /** Clamps [value] to [[min], [max]]. */
    fun k(value: Long, min: Long, max: Long): Long = Math.max(min, Math.min(value, max))
}
