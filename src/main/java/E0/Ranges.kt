/*
 * Clamps a Long into an inclusive range; when min exceeds max, the result is always min.
 */
package E0

object Ranges {
    /** Clamps [value] to [[min], [max]]. */
    fun clamp(value: Long, min: Long, max: Long): Long = Math.max(min, Math.min(value, max))
}
