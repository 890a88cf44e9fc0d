package j7

import h7.k

object P_2 {
    /** Completes the waiting Dart call with [value]. */
    fun a(value: Any?, callback: k) = K2.f_2.m(callback, value)
}
