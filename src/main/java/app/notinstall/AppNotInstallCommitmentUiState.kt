package app.notinstall

import io.discipline.app.data.model.AppNotInstallConfiguration
import io.discipline.app.data.model.AppPackage

/**
 * UI state for the App-Not-Install commitment screen.
 */
data class AppNotInstallCommitmentUiState(
    val config: AppNotInstallConfiguration = AppNotInstallConfiguration(),
    val appList: List<PlayStoreSearchResult>? = null,
    val selectedApps: List<AppPackage> = emptyList(),
    val isSearching: Boolean = false,
    val error: String? = null,
    val valid: Boolean = false,
    val isSelectingApps: Boolean = true,
    val isDuplicatingExistingCommit: Boolean = false
)
