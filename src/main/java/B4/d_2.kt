package B4

/** Listener for a task's failure. */
interface d_2 {
    fun n(e: Exception)
}
