/*
 * Models a commitment that tracks a set of apps with a minimum per-app usage and an ending total,
 * and rebuilds it from a loosely typed map. fromMap accepts either a flat single-app layout or an
 * apps list. Each list entry is turned into JSON text by Gson and then decoded with kotlinx
 * serialization.
 */
package io.discipline.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import app.auth.JsonConfig.gson as gsonBuilder
import app.auth.JsonConfig.json

@Serializable
@SerialName("appUsageIncrease")
data class AppUsageIncreaseConfiguration(
    val apps: List<AppUsagePackage> = emptyList(),
    val minAppUsageMinutes: Int = 5,
    val endingTotalUsageMinutes: Long = 0L,
) : CommitmentConfiguration {

    companion object {
        /**
         * The casts throw if a present value has another type. Numbers must arrive as Long, so a
         * stored 5 becomes minAppUsageMinutes 5 through toInt.
         */
        fun fromMap(data: Map<String, Any?>): AppUsageIncreaseConfiguration {
            // Supplies the fallback for a missing minAppUsageMinutes entry
            val defaults = AppUsageIncreaseConfiguration()
            return AppUsageIncreaseConfiguration(
                apps = if (!data.contains("apps")) {
                    // Older documents describe a single app with flat fields
                    val packageName = data["packageName"] as String
                    val appName = data["appName"] as String
                    val appIconUri = data["appIconUri"] as String
                    // A missing or null initial usage falls back to 0 ms, but the three string
                    // fields above have no fallback and fail when absent.
                    val ms = data["initialTotalUsageTimeMs"] as Long? ?: 0L

                    listOf(
                        AppUsagePackage(
                            packageName,
                            appName,
                            appIconUri,
                            ms,
                        )
                    )
                } else {
                    (data["apps"] as List<HashMap<String, Any?>>)
                        .map { map ->
                            json.decodeFromString<AppUsagePackage>(
                                gsonBuilder.toJson(map)
                            )
                        }
                },
                minAppUsageMinutes = if (data["minAppUsageMinutes"] !== null) {
                    (data["minAppUsageMinutes"] as Long).toInt()
                } else defaults.minAppUsageMinutes,
                endingTotalUsageMinutes = data["endingTotalUsageMinutes"] as Long? ?: 0L,
            )
        }
    }
}
