/*
 * Immutable state for the usage-limit commitment screen; by default it starts in app selection,
 * with no app list loaded, nothing selected and the form invalid.
 */
package app.usagelimit

import appselect.AppInfo
import io.discipline.app.data.model.AppUsageLimitConfiguration

data class AppUsageLimitCommitmentUiState(
    val appList: List<AppInfo>? = null,
    val isSelectingApps: Boolean = true,
    val selectedApps: List<AppInfo> = listOf(),
    val config: AppUsageLimitConfiguration = AppUsageLimitConfiguration(),
    val error: String? = null,
    val valid: Boolean = false,
    val isDuplicatingExistingCommit: Boolean = false,
    val isInitialized: Boolean = true
)
