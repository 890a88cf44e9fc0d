package Y0

import K2.n_2
import Z2.e_2
import android.database.Cursor
import f3.LogEventDropped
import f3.LogSourceMetrics
import f3.c_2
import j3.h_2

/** For taskType 6: groups log_event_dropped rows by log source in [map] and builds the metrics. */
class G(val taskType: Int, val store: h_2, val map: HashMap<Any?, Any?>, val builder: n_2) : e_2<Cursor, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Cursor): Any? {
        while (value.moveToNext()) {
            val drops = map.getOrPut(value.getString(0)) { ArrayList<LogEventDropped>() } as MutableList<LogEventDropped>
            drops.add(LogEventDropped(value.getLong(2), c_2.entries[value.getInt(1)]))
        }
        for ((logSource, drops) in map) builder.b.add(LogSourceMetrics(logSource as String, drops as List<LogEventDropped>))
        return builder.build()
    }
}
