package g1

interface d_2 {
    fun g(l: Long): Long
}
