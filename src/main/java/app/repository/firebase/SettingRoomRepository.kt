package app.repository.firebase

import app.repository.SettingRepository
import app.settings.SettingDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

/**
 * Every method delegates straight to SettingDao, with no caching or conversion here. The DAO's
 * writes block, so they run on Dispatchers.IO: Room refuses them on the main thread.
 */
class SettingRoomRepository(

    val dao: SettingDao
) : SettingRepository {

    override suspend fun deleteAllSettings() =
        withContext(Dispatchers.IO) { dao.clearAll() }

    override suspend fun getSettingValue(
        key: String,
        defaultValue: String
    ) = dao.getString(key, defaultValue)

    override suspend fun updateSetting(
        key: String,
        value: String
    ) = withContext(Dispatchers.IO) { dao.setString(key, value) }

    override suspend fun getLongSettingValue(
        key: String,
        defaultValue: Long
    ) = dao.getLong(key, defaultValue)

    override suspend fun updateLongSetting(
        key: String,
        value: Long
    ) = withContext(Dispatchers.IO) { dao.setLong(key, value) }

    override suspend fun getHasSeenGuestProfileBadge() =
        dao.getHasSeenGuestProfileBadge()

    override suspend fun setHasSeenGuestProfileBadge() =
        withContext(Dispatchers.IO) { dao.setHasSeenGuestProfileBadge() }

    /** Deletes only the ONGOING_CALL row; the other settings stay. */
    override suspend fun clearOngoingCall() =
        withContext(Dispatchers.IO) { dao.clearOngoingCall() }

    /**
     * Always observes the "theme" key. Null rows are filtered out first, so only an existing
     * setting emits its value.
     */
    override fun getFlow(): Flow<String> =

        SettingValueFlow(
            dao.observeSetting("theme").filterNotNull()
        )

}
