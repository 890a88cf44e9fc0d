package K2

import h7.k

object f_2 {
    /** Completes the waiting Dart call with [value]. */
    fun m(callback: k, value: Any?) = callback(value)
}
