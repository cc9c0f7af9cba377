package io.discipline.app.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.settings.SettingDao
import io.discipline.app.data.model.Setting

/** No annotation processor runs: Room's builder finds the hand-written AppDatabase_Impl by name. */
@Database(entities = [Setting::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun settingDao(): SettingDao
}
