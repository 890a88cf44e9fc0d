/*
 * Folds a cursor of log_event_dropped rows (log source, reason, count) into a ClientMetrics. Rows
 * are first grouped per source in the supplied map, then each group becomes one LogSourceMetrics
 * on the supplied builder. Entries already in the map or builder when apply starts are carried
 * into the result as well.
 */
package Y0

import android.database.Cursor
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics
import j3.SQLiteEventStore

/** For taskType 6: groups log_event_dropped rows by log source in [map] and builds the metrics. */
class DroppedEventsReader(val taskType: Int, val store: SQLiteEventStore, val map: HashMap<Any?, Any?>, val builder: ClientMetrics.Builder) :
    Transformer<Cursor, ClientMetrics> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Cursor): ClientMetrics {
        while (value.moveToNext()) {
            // Each row adds one drop entry, so two rows with the same source and reason give two
            // entries rather than a sum.
            val drops = map.getOrPut(value.getString(0)) { ArrayList<LogEventDropped>() } as MutableList<LogEventDropped>
            // The stored reason is an enum ordinal, matching the reason.ordinal that
            // SQLiteEventStore writes; a value outside the enum throws IndexOutOfBoundsException.
            val reason = LogEventDropped.Reason.entries[value.getInt(1)]
            drops.add(LogEventDropped.newBuilder().setEventsDroppedCount(value.getLong(2)).setReason(reason).build())
        }
        // An empty cursor leaves the map empty, so the metrics carry no log sources.
        for ((logSource, drops) in map) {
            val sourceBuilder = LogSourceMetrics.newBuilder().setLogSource(logSource as String)
            builder.addLogSourceMetrics(sourceBuilder.setLogEventDroppedList(drops as List<LogEventDropped>).build())
        }
        return builder.build()
    }
}
