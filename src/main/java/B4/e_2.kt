package B4

/** Listener for a task's success. */
interface e_2<T> {
    fun onSuccess(value: T)
}
