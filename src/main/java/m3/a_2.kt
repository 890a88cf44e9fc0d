package m3

/** Transport priorities, stored by ordinal. */
enum class a_2 {
    DEFAULT, VERY_LOW, HIGHEST;

    companion object {
        fun b(value: Int) = entries[value]
    }
}
