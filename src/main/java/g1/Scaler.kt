/*
 * Declares one operation that turns a Long value into another Long.
 */
package g1

interface Scaler {
    fun scale(value: Long): Long
}
