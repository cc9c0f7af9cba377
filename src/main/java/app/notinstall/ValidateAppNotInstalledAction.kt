/*
 * Reads the selected apps from the UI state and finds which are installed by package name. It then
 * writes an error message and a validity flag back into the state.
 */
package app.notinstall

import android.content.Context
import app.auth.AppUsageUtils
import kotlinx.coroutines.flow.update

/** Ensures that a selected app is not currently installed. */
class ValidateAppNotInstalledAction(
    private val viewModel: AppNotInstallConfigBuilder,
    private val context: Context
) {
  fun invoke() {
    val selectedApps = viewModel.uiState.value.selectedApps
    val installedApps = AppUsageUtils.getInstalledPackages(context)
    val installedApp =
        selectedApps.filter { selectedApp ->
          installedApps.any { installedApp -> selectedApp.packageName == installedApp.packageName }
        }
    // Only the first installed match is named; with two installed selections, just the first name
    // appears.
    val error =
        if (installedApp.isNotEmpty()) {
          "${installedApp.first().name} is already installed. Please uninstall it first, or select a different app."
        } else {
          null
        }
    // valid is true only when no error was built.
    viewModel._uiState.update { current ->
      current.copy(error = error, valid = error.isNullOrEmpty())
    }
  }
}
