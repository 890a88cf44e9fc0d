package i3

import c3.j_2

/** Schedules an upload of a transport context's events; handed in by the scheduling host. */
fun interface UploadScheduler {
    fun a(context: j_2, attemptNumber: Int, force: Boolean)
}
