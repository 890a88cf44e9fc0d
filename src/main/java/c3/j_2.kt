package c3

import m3.a_2

/** A transport context: where and how events are uploaded. */
class j_2(val backendName: String, val extras: ByteArray?, val priority: a_2) {
    companion object {
        fun a() = TransportContextBuilder()
    }
}
