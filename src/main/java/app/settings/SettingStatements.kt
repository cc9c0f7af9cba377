/*
 * Holds two reusable Setting delete statements that Room shares between calls. The single-key one
 * needs its placeholder bound by whoever acquires it; the other removes every row.
 */
package app.settings

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class SettingClearOngoingCallStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM setting WHERE `key` = ?"
}

class SettingClearAllStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM setting"
}
