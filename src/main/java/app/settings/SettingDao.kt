/*
 * Key-value settings store: it writes values as strings under keys, exposes each key's row as a
 * flow, reads values with defaults, and clears entries.
 */
package app.settings

import io.discipline.app.data.model.Setting
import kotlinx.coroutines.flow.Flow

interface SettingDao {
    fun observeSetting(key: String): Flow<Setting?>

    fun setString(key: String, value: String)

    fun setLong(key: String, value: Long)

    suspend fun getLong(key: String, default: Long): Long

    suspend fun getHasSeenGuestProfileBadge(): Boolean

    suspend fun getString(key: String, default: String): String

    fun clearOngoingCall()

    fun setHasSeenGuestProfileBadge()

    fun clearAll()
}
