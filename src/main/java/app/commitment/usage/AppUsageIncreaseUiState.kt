package app.commitment.usage

import appselect.AppInfo
import io.discipline.app.data.model.AppUsageIncreaseConfiguration

/**
 * A null appList means installed apps are not loaded yet; init fills it. isInitialized is only
 * false between setConfiguration and init's preselection.
 */
data class AppUsageIncreaseUiState(
	val appList: List<AppInfo>? = null,
	val selectedApps: List<AppInfo> = emptyList(),
	val config: AppUsageIncreaseConfiguration = AppUsageIncreaseConfiguration(),
	val error: String? = null,
	val valid: Boolean = false,
	val isSelectingApps: Boolean = true,
	val isDuplicatingExistingCommit: Boolean = false,
	val isInitialized: Boolean = true,
)
