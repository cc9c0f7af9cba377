/*
 * Declares access to stored settings by key: string and Long values read with a caller-supplied
 * default and written back, plus a guest-badge flag, bulk delete and a Flow of strings.
 */
package app.repository

import kotlinx.coroutines.flow.Flow

interface SettingRepository {
    suspend fun deleteAllSettings()

    suspend fun getSettingValue(key: String, defaultValue: String): String

    suspend fun updateSetting(key: String, value: String)

    suspend fun getLongSettingValue(key: String, defaultValue: Long): Long

    suspend fun updateLongSetting(key: String, value: Long)

    suspend fun getHasSeenGuestProfileBadge(): Boolean

    suspend fun setHasSeenGuestProfileBadge()

    suspend fun clearOngoingCall()

    fun getFlow(): Flow<String>
}
