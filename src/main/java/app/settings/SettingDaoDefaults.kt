/*
 * Reads a setting once by taking the first emission of observeSetting and parsing its string; a
 * missing row yields false or the given default.
 */
package app.settings

import kotlinx.coroutines.flow.first

object SettingDaoDefaults {
    suspend fun getBoolean(
        dao: SettingDao, key: String
    ): Boolean =
        dao.observeSetting(key).first()?.value?.toBoolean() ?: false

    /**
     * Stored text that is not a number makes toLong throw NumberFormatException instead of
     * returning the default.
     */
    suspend fun getLong(
        dao: SettingDao, key: String, default: Long
    ): Long =
        dao.observeSetting(key).first()?.value?.toLong() ?: default

    suspend fun getString(
        dao: SettingDao, key: String, default: String
    ): String =
        dao.observeSetting(key).first()?.value ?: default
}
