/*
 * Waits 300 ms, then starts a background job on the builder's viewModelScope (IO dispatcher) to
 * load installed apps, so invoke returns before loading finishes. When a commitment is being
 * duplicated and not yet initialized, its saved package names are matched to the loaded apps to
 * rebuild the selection, and an overlap check is launched. In every run, the full app list is then
 * written to state.
 */
package app.usagelimit

import android.content.Context
import appselect.AppUsageViewModel.Companion.loadInstalledApps
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AppUsageConfigScreenLambda(private val builder: AppUsageLimitConfigBuilder,
                                 private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(300)

        builder.viewModelScope.launch(Dispatchers.IO) {
            val apps = builder.loadInstalledApps(context)
            val currentState = builder.state.value

            // isInitialized is set to true below, so the saved selection is rebuilt only once; a
            // later run only refreshes appList and keeps the user's edits.
            if (currentState.isDuplicatingExistingCommit && !currentState.isInitialized) {
                // Match packageName from existing commit config to loaded AppInfo objects
                val configApps = builder.uiState.value.config.apps
                // mapNotNull drops saved packages that are no longer installed. For example, 3
                // saved apps with 1 uninstalled gives 2 selected; 0 matches reopens the app
                // picker.
                val selectedAppInfos = configApps.mapNotNull { backupApp ->
                    apps.firstOrNull { it.packageName == backupApp.packageName }
                }
                builder.state.update {
                    it.copy(
                        selectedApps = selectedAppInfos,
                        isInitialized = true,
                        isSelectingApps = selectedAppInfos.isEmpty()
                    )
                }
                builder.viewModelScope.launch(Dispatchers.IO, block = ValidateOverlapLambda(builder = builder, list = selectedAppInfos))
            }

            builder.state.update {
                it.copy(
                    appList = apps
                )
            }
        }
    }

}
