package K2

import f3.LogSourceMetrics

/** Builder of the client metrics [f3.a_2]. */
class n_2 {
    var a: Any? = null
    lateinit var b: MutableList<LogSourceMetrics>
    var c: Any? = null
    lateinit var d: String

    fun build() = f3.a_2(a, b, c, d)
}
