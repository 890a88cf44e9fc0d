package f3

data class LogSourceMetrics(val logSource: String, val drops: List<LogEventDropped>)
