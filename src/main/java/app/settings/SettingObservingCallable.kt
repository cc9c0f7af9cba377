/*
 * Reads one Setting through a prepared RoomSQLiteQuery each time call runs. It opens a cursor,
 * looks up the key and value columns, and closes the cursor even when a lookup throws.
 */
package app.settings

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import io.discipline.app.data.model.Setting
import java.util.concurrent.Callable

/** Runs the query on each call; the query is released when the callable is collected. */
class SettingObservingCallable(
    private val database: RoomDatabase,
    private val query: RoomSQLiteQuery,
) : Callable<Setting?> {
    override fun call(): Setting? {
        val cursor = query(database, query, false, null)
        try {
            // getColumnIndexOrThrow throws if the query's result has no such column, before any
            // row is read.
            val keyIndex = getColumnIndexOrThrow(cursor, "key")
            val valueIndex = getColumnIndexOrThrow(cursor, "value")
            // Only the first row counts; an empty result gives null.
            return if (cursor.moveToFirst()) Setting(cursor.getString(keyIndex), cursor.getString(valueIndex)) else null
        } finally {
            cursor.close()
        }
    }

    protected fun finalize() {
        query.release()
    }
}
