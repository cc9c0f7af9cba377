/*
 * Deletes one Setting row by its key. Room binds the entity's key into the statement's only
 * placeholder, index 1, for each entity it is given.
 */
package app.settings

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import io.discipline.app.data.model.Setting

class SettingDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<Setting>(database) {
    override fun createQuery(): String = "DELETE FROM `Setting` WHERE `key` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: Setting) {
        statement.bindString(1, entity.key)
    }
}
