package f3

data class LogEventDropped(val count: Long, val reason: c_2)
