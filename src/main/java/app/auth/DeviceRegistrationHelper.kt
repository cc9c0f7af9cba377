/*
 * Registers this device for a user at most once every seven days. The time of the last successful
 * registration is kept in epoch millis under a per-user setting key.
 */
package app.auth

import android.util.Log
import io.discipline.app.data.model.User
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import app.repository.SettingRepository
import app.repository.UserRepository

@Suppress("MemberVisibilityCanBePrivate", "unused")
class DeviceRegistrationHelper(
    private val deviceUtils: DeviceIdProvider,
    private val userRepository: UserRepository,
    private val settingRepository: SettingRepository
) {
    suspend fun registerDevice(user: User) {
        val deviceId = deviceUtils.getAndroidId()
        val key = user.id + "_registered"
        val shouldRegister = shouldRegisterDevice(key)
        if (!shouldRegister) {
            return
        }
        try {
            userRepository.registerDevice(deviceId)
            // The timestamp is written only after registerDevice succeeds; on failure it stays
            // unset, so the next call retries.
            settingRepository.updateLongSetting(key, Instant.now().toEpochMilli())
        } catch (e: Exception) {
            // Exceptions from registration or from saving the timestamp are logged at info level
            // and not rethrown.
            Log.i("# " + logTag(), listOf(e).joinToString(", ", "[", "]") { it.toString() })
        }
    }

    suspend fun shouldRegisterDevice(key: String): Boolean {
        // If the default is returned it is Long.MIN_VALUE millis, far in the past, so a user with
        // no stored time is due.
        val lastRegisteredValue = settingRepository.getLongSettingValue(key, Date(Long.MIN_VALUE).toInstant().toEpochMilli())
        val lastRegistered = Instant.ofEpochMilli(lastRegisteredValue)
        // The comparison is inclusive, so exactly seven days after the last registration already
        // counts as due.
        return lastRegistered <= Instant.now().minus(7, ChronoUnit.DAYS)
    }
}
