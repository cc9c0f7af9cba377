/*
 * Builds SQLite open helpers that always keep the database in the no-backup directory and allow
 * data loss on recovery. create checks that the incoming configuration has a callback and a
 * non-empty name. It then rebuilds the configuration with the factory's own context and both flags
 * set to true, and passes each field to a FrameworkSQLiteOpenHelper.
 */
package app.database

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

class DatabaseConfigurationFactory(val context: Context) : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {

        // Rebuild the configuration so it uses the no backup directory and allows data loss on recovery
        val databaseConfiguration =
            configuration.let { conf ->
                val callback = configuration.callback ?: throw IllegalArgumentException(
                    "Must set a callback to create the configuration.")

                val name = conf.name

                // Null and empty names both throw before any helper is built, because placing the
                // database in the no-backup directory needs a file name.
                if (name == null || name.isEmpty()) {
                    throw IllegalArgumentException(
                        "Must set a non-null database name to a configuration that uses the " +
                                "no backup directory."
                    )
                }
                // The incoming context is replaced by the factory's context. The two trues are
                // useNoBackupDirectory and allowDataLossOnRecovery, read back below.
                SupportSQLiteOpenHelper.Configuration(
                    context,
                    name,
                    callback,
                    true,
                    true
                )
            }

        return FrameworkSQLiteOpenHelper(
            databaseConfiguration.context,
            databaseConfiguration.name,
            databaseConfiguration.callback,
            databaseConfiguration.useNoBackupDirectory,
            databaseConfiguration.allowDataLossOnRecovery
        )
    }
}
