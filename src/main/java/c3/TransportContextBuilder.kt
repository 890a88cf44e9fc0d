package c3

import m3.a_2

class TransportContextBuilder {
    private lateinit var backendName: String
    var c: ByteArray? = null
    lateinit var d: a_2

    fun Z(name: String) = apply { backendName = name }

    fun q() = j_2(backendName, c, d)
}
