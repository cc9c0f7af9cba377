/*
 * Turns the chosen search results into AppPackage entries and stores them in the UI state. It then
 * starts a background install check and leaves app selection mode.
 */
package app.notinstall

import android.content.Context
import androidx.lifecycle.viewModelScope
import io.discipline.app.data.model.AppPackage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Receives the selected uninstalled apps, validates them, and returns to config selection. */
class SelectedAppsHandler(
    private val viewModel: AppNotInstallConfigBuilder,
    private val context: Context
) {
  fun invoke(selectedApps: List<PlayStoreSearchResult>) {
    val selectedAppPackages =
      selectedApps.map { playStoreApp ->
        AppPackage(
            packageName = playStoreApp.packageName,
            name = playStoreApp.name,
            iconUri = playStoreApp.icon)
      }

    // valid is set true here first; the check launched next may later replace it, along with
    // error.
    viewModel._uiState.update { current ->
      current.copy(selectedApps = selectedAppPackages, valid = true)
    }
    viewModel.viewModelScope.launch(Dispatchers.IO) {
      ValidateAppNotInstalledAction(viewModel, context).invoke()
    }
    // Runs right away without waiting for the background check.
    viewModel.setSelectingApps(false)
  }
}
