package g1

interface Scaler {
    fun scale(l: Long): Long
}
