/*
 * Checks the settings repository against a Room database built under Robolectric. It covers string
 * and long values read back, the last write to a key replacing the earlier one, a key never
 * written returning the given default, the guest-badge flag, the flow emitting the theme, and
 * clearing one setting versus clearing all of them.
 */
package app.settings

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.repository.firebase.SettingRoomRepository
import io.discipline.app.data.db.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingRoomRepositoryTest {
    /**
     * JUnit makes a new test instance for each method, so each test builds its own database, which
     * close() shuts afterwards.
     */
    private val database = Room.databaseBuilder(
        ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java, "app_database"
    ).build()
    private val repository = SettingRoomRepository(database.settingDao())

    @After
    fun close() = database.close()

    @Test
    fun savedSettingsAreReadBackAndTheThemeFlowEmitsTheTheme() = runBlocking {
        repository.updateSetting("theme", "LIGHT")
        // The second write replaces the first, so DARK is what is read back below.
        repository.updateSetting("theme", "DARK")
        repository.updateLongSetting("u1_registered", 42L)
        assertFalse(repository.getHasSeenGuestProfileBadge())
        repository.setHasSeenGuestProfileBadge()

        assertEquals("DARK", repository.getSettingValue("theme", "AUTO"))
        assertEquals("DARK", repository.getFlow().first())
        assertEquals(42L, repository.getLongSettingValue("u1_registered", 0L))
        assertTrue(repository.getHasSeenGuestProfileBadge())
        // A key that was never written returns the default passed in.
        assertEquals("none", repository.getSettingValue("favorite_charity", "none"))
    }

    @Test
    fun clearingTheOngoingCallKeepsOtherSettingsAndClearingAllRemovesThem() = runBlocking {
        repository.updateSetting("ONGOING_CALL", """{"commitmentId":"c1","startTime":1}""")
        repository.updateSetting("favorite_charity", "ch1")

        repository.clearOngoingCall()
        // Once cleared, the ongoing call reads back as the default empty string.
        assertEquals("", repository.getSettingValue("ONGOING_CALL", ""))
        assertEquals("ch1", repository.getSettingValue("favorite_charity", ""))

        repository.deleteAllSettings()
        assertEquals("", repository.getSettingValue("favorite_charity", ""))
    }
}
