package B4

/** A continuation run once a task has finished. */
interface a_2<T, R> {
    fun then(task: h_2<T>): R
}
