/*
 * Implements SettingDao over the Room database. Writes go through an insertion adapter or prepared
 * delete statements, each inside its own blocking transaction. Reads build a Room flow on the
 * setting table, and the typed getters parse its first emission through SettingDaoDefaults. Typed
 * values round-trip as text: setLong(k, 42) stores "42" and getLong(k, 0) parses it back to 42.
 */
package app.settings

import io.discipline.app.data.db.AppDatabase
import io.discipline.app.data.model.Setting
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
class SettingDaoImpl(private val database: AppDatabase) : SettingDao {
    private val insertionAdapter = SettingInsertionAdapter(database)
    private val clearOngoingCallStatement: SettingClearOngoingCallStatement
    private val clearAllStatement: SettingClearAllStatement

    init {
        SettingDeleteAdapter(database)
        clearOngoingCallStatement = SettingClearOngoingCallStatement(database)
        clearAllStatement = SettingClearAllStatement(database)
    }

    override fun clearAll() {
        // Room's check rejects calls made from inside a suspending transaction, because this
        // method blocks on its own transaction.
        database.assertNotSuspendingTransaction()
        val _stmt = clearAllStatement.acquire()
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            // Release happens in finally, after the transaction ends, so the statement goes back
            // for reuse even when the delete throws.
            clearAllStatement.release(_stmt)
        }
    }

    override fun observeSetting(key: String): Flow<Setting?> {
        val _request = RoomSQLiteQuery.acquire("SELECT * FROM setting WHERE `key` = ? LIMIT 1;", 1)
        _request.bindString(1, key)
        // Room runs the query again and emits whenever the setting table changes, so collectors
        // see later writes.
        return CoroutinesRoom.createFlow(
            db = database,
            inTransaction = false,
            tableNames = arrayOf("setting"),
            callable = SettingObservingCallable(database, _request)
        )
    }

    override suspend fun getLong(key: String, default: Long): Long =
        SettingDaoDefaults.getLong(this, key, default)

    override suspend fun getHasSeenGuestProfileBadge(): Boolean =
        SettingDaoDefaults.getBoolean(
            this, "has_seen_guest_profile_badge"
        )

    override suspend fun getString(key: String, default: String): String =
        SettingDaoDefaults.getString(this, key, default)

    override fun clearOngoingCall() {
        database.assertNotSuspendingTransaction()
        val _stmt = clearOngoingCallStatement.acquire()
        // The literal is bound to the statement's first parameter before the transaction starts.
        _stmt.bindString(1, "ONGOING_CALL")
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            clearOngoingCallStatement.release(_stmt)
        }
    }

    override fun setString(key: String, value: String) {
        insertSetting(Setting(key, value))
    }

    override fun setHasSeenGuestProfileBadge() {
        insertSetting(Setting("has_seen_guest_profile_badge", true.toString()))
    }

    override fun setLong(key: String, value: Long) {
        insertSetting(Setting(key, value.toString()))
    }

    fun insertSetting(setting: Setting): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // The adapter's row id is returned only after the transaction is marked successful;
            // endTransaction then commits it.
            val _result = insertionAdapter.insertAndReturnId(setting)
            database.setTransactionSuccessful()
            return _result
        } finally {
            database.endTransaction()
        }
    }
}
