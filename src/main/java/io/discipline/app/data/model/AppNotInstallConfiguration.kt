/*
 * Serializable settings for a commitment, registered under the name "appNotInstall"; every field
 * has a default, so missing fields decode.
 */
package io.discipline.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("appNotInstall")
data class AppNotInstallConfiguration(
    val apps: List<AppPackage> = emptyList(),
    val detectedInstalledApps: List<String> = emptyList(),
    val isDetectionActive: Boolean = true,
    val selfInstallId: String = "",
) : CommitmentConfiguration
