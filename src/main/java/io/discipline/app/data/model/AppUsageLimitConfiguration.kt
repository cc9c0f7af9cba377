/*
 * Defines the app-usage limit configuration and builds it from a loosely typed map such as decoded
 * platform or storage data. fromMap accepts two shapes: a list of app maps under "apps", or one
 * app's fields at the top level. The list shape converts each map to JSON with Gson and decodes it
 * with kotlinx json into AppUsagePackage. Options that are missing or null fall back to the
 * constructor defaults.
 */
package io.discipline.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import app.auth.JsonConfig.gson as gsonBuilder
import app.auth.JsonConfig.json

/**
 * The serial name "appUsage" is what kotlinx serialization records for this type instead of the
 * class name.
 */
@Serializable
@SerialName("appUsage")
data class AppUsageLimitConfiguration(
    val apps: List<AppUsagePackage> = emptyList(),
    val blockLaunch: Boolean = true,
    val hideNotifications: Boolean = false,
    val strictMode: Boolean = false,
    val toleranceSeconds: Long = 60,
    val endingTotalUsageSeconds: Map<String, Long> = emptyMap(),
) : CommitmentConfiguration {
    companion object {
        /**
         * Each scalar cast accepts only the exact boxed type: a missing or null value falls back
         * to the default, but an Int such as 90 for toleranceSeconds throws ClassCastException.
         */
        fun fromMap(data: Map<String, Any?>): AppUsageLimitConfiguration {
            // Reading fallbacks from a default instance keeps the constructor parameters as the
            // single place where defaults are defined.
            val default = AppUsageLimitConfiguration()
            return AppUsageLimitConfiguration(
                apps = if (data.containsKey("apps")) {
                    @Suppress("UNCHECKED_CAST")
                    (data["apps"] as List<HashMap<String, Any?>>).map { map ->
                        json.decodeFromString<AppUsagePackage>(gsonBuilder.toJson(map))
                    }
                } else {
                    // Single-app format: the app's fields sit at the top level of the map
                    listOf(
                        AppUsagePackage(
                        packageName = data["packageName"] as String,
                        appName = data["appName"] as String,
                        appIconUri = data["appIconUri"] as String,
                        initialTotalUsageTimeMs = data["initialTotalUsageTimeMs"] as Long? ?: 0L,
                        appInstallTime = data["appInstallTime"] as Long?,
                    ))
                },
                blockLaunch = data["blockLaunch"] as Boolean? ?: default.blockLaunch,
                hideNotifications = data["hideNotifications"] as Boolean? ?: default.hideNotifications,
                strictMode = data["strictMode"] as Boolean? ?: default.strictMode,
                toleranceSeconds = data["toleranceSeconds"] as Long? ?: default.toleranceSeconds,
                endingTotalUsageSeconds = if (data["endingTotalUsageSeconds"] is Map<*, *>) {
                    // Only the map type is checked here; its keys and values are taken as they
                    // are.
                    @Suppress("UNCHECKED_CAST")
                    data["endingTotalUsageSeconds"] as Map<String, Long>
                } else {
                    // Any non-map value, including a missing one, is keyed by the top-level
                    // packageName; without that key (as beside "apps") the map stays empty.
                    (data["packageName"] as String?)?.let { mapOf(it to (data["endingTotalUsageSeconds"] as Long? ?: 0L)) }
                        ?: default.endingTotalUsageSeconds
                }
            )
        }
    }
}
