/*
 * Writes one Setting row per entity, binding key then value in column order. INSERT OR REPLACE
 * turns a key conflict into an overwrite instead of a failed insert.
 */
package app.settings

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import io.discipline.app.data.model.Setting

class SettingInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<Setting>(database) {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `Setting` (`key`,`value`) VALUES (?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: Setting) {
        statement.bindString(1, entity.key)
        statement.bindString(2, entity.value)
    }
}
