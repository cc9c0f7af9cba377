/*
 * Serializable app usage record; every field has a default, so kotlinx.serialization can decode
 * input that lacks any of these keys.
 */
package io.discipline.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AppUsagePackage(
    val packageName: String = "",
    val appName: String = "",
    val appIconUri: String = "",
    val initialTotalUsageTimeMs: Long = 0L,
    val appInstallTime: Long? = null,
)
