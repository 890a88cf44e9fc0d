package k3

/** A critical section run against the event store. */
interface b_2<T> {
    fun a(): T
}
