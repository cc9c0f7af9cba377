package io.discipline.app.data.db

import android.content.Context

import com.google.android.gms.internal.firebase_auth_api.tb_2

import j4.p_2

import app.settings.SettingDao
import app.settings.SettingDaoImpl

class AppDatabase_Impl : AppDatabase() {

    /**
     * Volatile so the unlocked first read in settingDao sees a fully built instance.
     */
    @Volatile
    @JvmField
    var _settingDao: SettingDaoImpl? = null

    /**
     * Checked again inside the lock so concurrent first calls create only one SettingDaoImpl.
     */
    override fun settingDao(): SettingDao = _settingDao ?: synchronized(this) {
        _settingDao ?: SettingDaoImpl(this).also { _settingDao = it }
    }

    override fun h(): Set<Class<out tb_2>> = hashSetOf()

    override fun i(): Map<Class<*>, List<Class<*>>> {
        return mapOf(SettingDao::class.java to listOf())
    }

    override fun f(
        autoMigrationSpecs: LinkedHashMap<Class<out tb_2>, tb_2>
    ): List<k4.a_2> = listOf()

    override fun d(): j4.h_2 {
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return j4.h_2(this, shadowTablesMap, viewTables, "Setting")
    }

    override fun e(config: j4.c_2): n4.c_2 {
        val callback = p_2(config, object : p_2.a_2(1) {
            override fun a(db: o4.b_2) {
                // `key` is the primary key, so each key has at most one row.
                db.v(
                    "CREATE TABLE IF NOT EXISTS `Setting` (" +
                    "`key` TEXT NOT NULL, " +
                    "`value` TEXT NOT NULL, " +
                    "PRIMARY KEY(`key`)" +
                    ")"
                )
                db.v(
                    "CREATE TABLE IF NOT EXISTS room_master_table (" +
                    "id INTEGER PRIMARY KEY," +
                    "identity_hash TEXT" +
                    ")"
                )
                // The fixed id 42 with INSERT OR REPLACE keeps a single row; this hash must match
                // the first hash string passed to p_2 below.
                db.v(
                    "INSERT OR REPLACE INTO room_master_table (id,identity_hash) " +
                    "VALUES(42, 'b11cc1962d16121baf8b34d7af48618b')"
                )
            }

            override fun b(db: o4.b_2) {
                // Only Setting is dropped; room_master_table stays.
                db.v("DROP TABLE IF EXISTS `Setting`")
                val callbacks = this@AppDatabase_Impl.g
                if (callbacks != null) {
                    val size = callbacks.size
                    // Each callback's class is read, but no method on it is called.
                    for (i in 0 until size) { callbacks[i].javaClass }
                }
            }

            override fun c(db: o4.b_2) {
                val callbacks = this@AppDatabase_Impl.g
                if (callbacks != null) {
                    val size = callbacks.size
                    for (i in 0 until size) { callbacks[i].javaClass }
                }
            }

            override fun d(db: o4.b_2) {
                // The handle is stored before k(db) runs and before any callback receives it.
                this@AppDatabase_Impl.a = db
                this@AppDatabase_Impl.k(db)
                val callbacks = this@AppDatabase_Impl.g
                if (callbacks != null) {
                    val size = callbacks.size
                    for (i in 0 until size) { callbacks[i].a(db) }
                }
            }

            override fun e() {}

            override fun f(db: o4.b_2) { l4.a_2.a(db) }

            override fun g(db: o4.b_2): p_2.b_2 {
                // These column descriptions must track the CREATE TABLE statement above; any
                // difference makes expected differ from found.
                val existing = HashMap<String, l4.b_2.a_2>(2)
                existing["key"] = l4.b_2.a_2("key", "TEXT", true, 1, null, 1)
                existing["value"] = l4.b_2.a_2("value", "TEXT", true, 0, null, 1)
                val foreignKeys   = HashSet<Nothing>(0)
                val indices       = HashSet<Nothing>(0)
                val expected      = l4.b_2("Setting", existing, foreignKeys, indices)
                val found         = l4.b_2.a(db, "Setting")
                // On a mismatch the result carries both descriptions and false.
                return if (expected != found) {
                    p_2.b_2(
                        "Setting(io.discipline.app.data.model.Setting).\n Expected:\n" + expected +
                        "\n Found:\n" + found,
                        false,
                    )
                } else {
                    p_2.b_2(null, true)
                }
            }
        }, "b11cc1962d16121baf8b34d7af48618b", "23cfef8286ba46f3ad16ee7127dbe7c0")

        val context: Context = config.a
        val name = config.b
        val configuration = n4.c_2.b_2(context, name, callback, false, false)
        return config.c.a(configuration)
    }
}
