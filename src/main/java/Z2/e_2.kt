package Z2

/** A function of one value. */
interface e_2<T, R> {
    fun apply(value: T): R
}
