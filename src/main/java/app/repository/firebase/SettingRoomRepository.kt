package app.repository.firebase

import app.repository.SettingRepository
import app.settings.SettingDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Every method delegates straight to SettingDao, with no caching or conversion here.
 */
class SettingRoomRepository(

    val dao: SettingDao
) : SettingRepository {

    override suspend fun deleteAllSettings() =
        dao.deleteAllSettings()

    override suspend fun insertDefaults() =
        dao.insertDefaults()

    override suspend fun getAllSettings() =
        dao.getAllSettings()

    override suspend fun getSettingValue(
        key: String,
        defaultValue: String
    ) = dao.getSetting(key, defaultValue)

    override suspend fun updateSetting(
        key: String,
        value: String
    ) = dao.setSetting(key, value)

    override suspend fun getLongSettingValue(
        key: String,
        defaultValue: Long
    ) = dao.getLongSetting(key, defaultValue)

    override suspend fun updateLongSetting(
        key: String,
        value: Long
    ) = dao.setLongSetting(key, value)

    override suspend fun purgeExpired() =
        dao.deleteExpired()

    /**
     * Always observes the "theme" key. Null rows are filtered out first, so only an existing
     * setting emits its value.
     */
    override fun getFlow(): Flow<String?> =

        SettingValueFlow(
            dao.observeSetting("theme").filterNotNull()
        )

}
