package f3

/** Client metrics: [a] the window, [b] the drops per log source, [c] the global metrics, [d] the app namespace. */
class a_2(val a: Any?, val b: List<LogSourceMetrics>, val c: Any?, val d: String) {
    companion object {
        val e = a_2(null, emptyList(), null, "")
    }
}
