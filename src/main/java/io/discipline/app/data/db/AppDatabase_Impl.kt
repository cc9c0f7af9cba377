/*
 * Backs a Room database that holds a single key-value table, `Setting`, and lazily hands out one
 * shared `SettingDaoImpl`. `createOpenHelper` wraps a delegate in `RoomOpenHelper`, which creates,
 * drops and validates the schema and forwards create, open and destructive-migration events to the
 * registered callbacks. On open, the database handle is stored and the invalidation tracker is
 * started before any callback runs. `clearAllTables` deletes every row inside a transaction, then
 * checkpoints the write-ahead log and vacuums.
 */
package io.discipline.app.data.db

import android.content.Context

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import app.settings.SettingDao
import app.settings.SettingDaoImpl

class AppDatabase_Impl : AppDatabase() {

    /**
     * Volatile so a DAO published inside the lock is seen by other threads that read it without
     * locking; it stays null until the first `settingDao` call.
     */
    @Volatile
    @JvmField
    var _settingDao: SettingDaoImpl? = null

    /**
     * Double-checked locking: the fast path reads the field once, and the re-check under the lock
     * makes two racing threads build only one `SettingDaoImpl`.
     */
    override fun settingDao(): SettingDao = _settingDao ?: synchronized(this) {
        _settingDao ?: SettingDaoImpl(this).also { _settingDao = it }
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = hashSetOf()

    /**
     * `SettingDao` maps to an empty list, so it declares no type converters.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        return mapOf(SettingDao::class.java to listOf())
    }

    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> = listOf()

    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        // Only `Setting` is observed; the shadow-table and view maps are empty because the schema
        // has no FTS tables or views.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "Setting")
    }

    /** No table has foreign keys, so no "PRAGMA defer_foreign_keys" is needed. */
    override fun clearAllTables() {
        // Room refuses to run this on the main thread unless main-thread queries were allowed.
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `Setting`")
            setTransactionSuccessful()
        } finally {
            // Ending the transaction in `finally` releases it even when the delete throws.
            endTransaction()
            // A full checkpoint moves the write-ahead log into the main file so the deleted rows
            // do not linger there.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite cannot VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Schema version 1; the first hash is the identity Room checks against the one stored in
        // `room_master_table`.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // `key` alone is the primary key, so writing the same key again conflicts instead
                // of adding a second row.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `Setting` (" +
                    "`key` TEXT NOT NULL, " +
                    "`value` TEXT NOT NULL, " +
                    "PRIMARY KEY(`key`)" +
                    ")"
                )
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS room_master_table (" +
                    "id INTEGER PRIMARY KEY," +
                    "identity_hash TEXT" +
                    ")"
                )
                // The fixed id 42 with INSERT OR REPLACE keeps a single row; this hash must match
                // the first hash string passed to RoomOpenHelper below.
                db.execSQL(
                    "INSERT OR REPLACE INTO room_master_table (id,identity_hash) " +
                    "VALUES(42, 'b11cc1962d16121baf8b34d7af48618b')"
                )
            }

            // Runs for destructive migrations; callbacks are told only after `Setting` is gone.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `Setting`")
                val callbacks = this@AppDatabase_Impl.mCallbacks
                if (callbacks != null) {
                    val size = callbacks.size
                    for (i in 0 until size) { callbacks[i].onDestructiveMigration(db) }
                }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                val callbacks = this@AppDatabase_Impl.mCallbacks
                if (callbacks != null) {
                    val size = callbacks.size
                    for (i in 0 until size) { callbacks[i].onCreate(db) }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // The handle is stored before the invalidation tracker is initialised and before any callback receives it.
                this@AppDatabase_Impl.mDatabase = db
                this@AppDatabase_Impl.internalInitInvalidationTracker(db)
                val callbacks = this@AppDatabase_Impl.mCallbacks
                if (callbacks != null) {
                    val size = callbacks.size
                    for (i in 0 until size) { callbacks[i].onOpen(db) }
                }
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {}

            // Removes FTS sync triggers before migration runs, so stale triggers cannot fire on
            // altered tables.
            override fun onPreMigrate(db: SupportSQLiteDatabase) { dropFtsSyncTriggers(db) }

            // Builds the expected shape of `Setting` and compares it with what `TableInfo.read`
            // finds in the file; any difference fails validation with both descriptions.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val existing = HashMap<String, TableInfo.Column>(2)
                // The fourth argument is the primary-key position: 1 for `key`, 0 for `value`,
                // matching `PRIMARY KEY(`key`)`.
                existing["key"] = TableInfo.Column("key", "TEXT", true, 1, null, 1)
                existing["value"] = TableInfo.Column("value", "TEXT", true, 0, null, 1)
                val foreignKeys   = HashSet<Nothing>(0)
                val indices       = HashSet<Nothing>(0)
                val expected      = TableInfo("Setting", existing, foreignKeys, indices)
                val found         = TableInfo.read(db, "Setting")
                return if (expected != found) {
                    RoomOpenHelper.ValidationResult(
                        false,
                        "Setting(io.discipline.app.data.model.Setting).\n Expected:\n" + expected +
                        "\n Found:\n" + found,
                    )
                } else {
                    RoomOpenHelper.ValidationResult(true, null)
                }
            }
        }, "b11cc1962d16121baf8b34d7af48618b", "23cfef8286ba46f3ad16ee7127dbe7c0")

        val context: Context = config.context
        val name = config.name
        val configuration = SupportSQLiteOpenHelper.Configuration(context, name, callback, false, false)
        // The factory from the configuration builds the real helper, with `RoomOpenHelper` as its
        // lifecycle callback.
        return config.sqliteOpenHelperFactory.create(configuration)
    }
}
