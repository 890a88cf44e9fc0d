/*
 * Owns the events.db SQLite database, whose schema is created on first open and which callers
 * reach through the writable handle. Drop counts are kept as one row per log source and reason and
 * are raised by an update that falls back to an insert. The clock stamps the initial state row
 * when the tables are created.
 */
package j3

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.time.Clock

/** The SQLite event store, with its [clock] and [config]. */
class SQLiteEventStore(context: Context, val clock: Clock, val config: EventStoreConfig) {
    /**
     * Version 1 is the only schema version, so onCreate runs just once, when the database file
     * does not exist yet.
     */
    private val helper = object : SQLiteOpenHelper(context, "events.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras TEXT)")
            db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)")
            // Seeds the single state row with the current clock time, so last_metrics_upload_ms
            // holds the creation time instead of being absent.
            db.execSQL("INSERT INTO global_log_event_state VALUES (?)", arrayOf(clock.time))
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    /**
     * The helper opens the database on the first call, creating it if needed, and returns the same
     * open handle on later calls.
     */
    fun database(): SQLiteDatabase = helper.writableDatabase

    /** Adds [count] drops for [reason] to [logSource]'s row, inserting the row when there is none. */
    fun recordLogEventDropped(count: Int, reason: LogEventDropped.Reason, logSource: String) {
        val database = database()
        // The update runs first: with an existing row ('a', 1, 2), recording count 3 for source
        // 'a' and reason ordinal 1 changes it to ('a', 1, 5) and reports one changed row.
        val updated = database.compileStatement(
            "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?"
        ).use { update ->
            update.bindLong(1, count.toLong())
            update.bindString(2, logSource)
            update.bindLong(3, reason.ordinal.toLong())
            update.executeUpdateDelete()
        }
        // Zero changed rows means this source and reason pair has no row yet, so count becomes the
        // starting total of a new row.
        if (updated == 0) {
            database.execSQL(
                "INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?)",
                arrayOf<Any>(logSource, reason.ordinal, count)
            )
        }
    }

    /**
     * The cursor is closed by use even when the transformer throws, and the transformer's result
     * is returned after the close.
     */
    companion object {
        /** Applies [function] to [cursor], closes it and answers the result. */
        fun <T> tryWithCursor(cursor: Cursor, function: Transformer<Cursor, T>): T = cursor.use { function.apply(it) }
    }
}
