/*
 * Runs jobs over a real SQLiteEventStore under Robolectric and checks the tables afterwards. The
 * clock reads a mutable field, so a test moves time by assigning now before it runs a job. Rows go
 * in through raw SQL and come back as lists of strings, which keeps comparisons simple.
 */
package com.google.firebase.crashlytics.internal

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.time.Clock
import j3.EventStoreConfig
import j3.SQLiteEventStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventStoreTest {
    private var now = 1_000L
    /**
     * Fields initialize in order, so the database is created on the next line at 1,000 ms and the
     * state row starts at 1000; the clean-up age is 3,000 ms.
     */
    private val store = SQLiteEventStore(RuntimeEnvironment.getApplication(), Clock { now }, EventStoreConfig(3_000L))
    private val database = store.database()

    private fun exec(vararg statements: String) = statements.forEach(database::execSQL)

    /**
     * Reads every row as a list of its column strings; use closes the cursor.
     */
    private fun query(sql: String) = database.rawQuery(sql, null).use { cursor ->
        buildList { while (cursor.moveToNext()) add((0 until cursor.columnCount).map(cursor::getString)) }
    }

    @Test
    fun metricsUploadClearsDropsAndStoresTime() {
        // Source a with reason 1 and count 2, and source b with reason 0 and count 3.
        exec("INSERT INTO log_event_dropped VALUES ('a', 1, 2), ('b', 0, 3)")
        now = 10_000L
        // A run at 10,000 ms is expected to empty the drop table and store 10000 as the last
        // upload time.
        b_2(7, i3.Uploader(store)).execute()
        assertEquals(emptyList<Any>(), query("SELECT * FROM log_event_dropped"))
        assertEquals(listOf(listOf("10000")), query("SELECT * FROM global_log_event_state"))
    }

    @Test
    fun dropsAreLoadedPerLogSource() {
        // With no drop rows, the metrics are expected to have no log sources.
        assertEquals(emptyList<Any>(), (b_2(8, store).execute() as ClientMetrics).logSourceMetricsList)
        exec("INSERT INTO log_event_dropped VALUES ('a', 1, 5), ('b', 1, 1), ('a', 0, 2)")
        val metrics = (b_2(8, store).execute() as ClientMetrics).logSourceMetricsList.map { source ->
            "${source.logSource} " + source.logEventDroppedList.map { "${it.eventsDroppedCount} ${it.reason}" }
        }
        // Sorted so the check does not depend on the order the sources come back in; reason
        // ordinals 1 and 0 read as MESSAGE_TOO_OLD and REASON_UNKNOWN.
        assertEquals(listOf("a [5 MESSAGE_TOO_OLD, 2 REASON_UNKNOWN]", "b [1 MESSAGE_TOO_OLD]"), metrics.sorted())
    }

    @Test
    fun oldEventsAreRecordedAndDeleted() {
        exec(
            "INSERT INTO events (context_id, transport_name, timestamp_ms) VALUES (1, 't1', 1000), (1, 't1', 6999), (1, 't2', 2000), (1, 't2', 7000)",
            "INSERT INTO log_event_dropped VALUES ('t1', 1, 4)"
        )
        // The expectations match a cutoff of now minus the age, 10,000 − 3,000 = 7,000: the rows
        // at 1000, 6999 and 2000 are older and counted as 3, while the row at 7000 stays.
        now = 10_000L
        assertEquals(3, b_2(9, store).execute())
        assertEquals(listOf(listOf("t2", "7000")), query("SELECT transport_name, timestamp_ms FROM events"))
        // Deleted events are expected to count as reason-1 drops per transport: t1 rises from 4 to
        // 6 after two deletions, and t2 gets a new row with 1.
        assertEquals(listOf(listOf("t1", "1", "6"), listOf("t2", "1", "1")), query("SELECT * FROM log_event_dropped ORDER BY log_source"))
    }

    @Test
    fun contextsWithEventsAreScheduledOnce() {
        // Context 3 has no events and context 1 has two, yet only contexts 1 and 2 are expected to
        // be scheduled, once each.
        exec(
            "INSERT INTO transport_contexts VALUES (1, 'cct', 2, 'AQI='), (2, 'fl', 0, NULL), (3, 'idle', 1, NULL)",
            "INSERT INTO events (context_id, transport_name, timestamp_ms) VALUES (1, 't', 1), (1, 't', 2), (2, 't', 3)"
        )
        val scheduled = mutableListOf<String>()
        b_2(0, i3.WorkInitializer(store, object : WorkScheduler {
            // Only the three-argument overload records anything, so a call to this one would go
            // unseen.
            override fun schedule(context: TransportContext, attempt: Int) {}

            override fun schedule(context: TransportContext, attempt: Int, force: Boolean) {
                scheduled += "${context.backendName} ${context.priority} ${context.extras?.toList()} $attempt $force"
            }
        })).execute()
        // Priorities 2 and 0 are expected to read back as HIGHEST and DEFAULT, each with attempt 1
        // and force false.
        assertEquals(listOf("cct HIGHEST [1, 2] 1 false", "fl DEFAULT null 1 false"), scheduled.sorted())
    }
}
