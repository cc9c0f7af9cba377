/*
 * Keeps the draft of an app-usage-limit commitment in one MutableStateFlow. The helper lambdas
 * write to it and the UI reads it through uiState. setConfiguration sets up duplication of an
 * existing commitment, and the screen lambda then restores the selected apps. buildConfiguration
 * turns the final selection into a configuration. Overlap checks against ongoing commitments go
 * through the repository.
 */
package app.usagelimit

import android.Manifest
import android.content.Context
import android.os.Build
import app.auth.AppUsageUtils
import app.repository.CommitmentRepository
import appselect.AppInfo
import appselect.AppUsageViewModel
import io.discipline.app.data.model.AppUsageLimitConfiguration
import io.discipline.app.data.model.CommitmentConfiguration
import io.discipline.app.data.model.CommitmentType
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class AppUsageLimitConfigBuilder(
    val commitmentRepository: CommitmentRepository,
) : AppUsageViewModel(AppUsageUtils) {
    private val commitmentType = CommitmentType.AppUsageLimit

    /**
     * Public and mutable so the lambdas in this package can update it directly; uiState is a
     * read-only view of the same flow.
     */
    val state = MutableStateFlow(AppUsageLimitCommitmentUiState())
    val uiState: StateFlow<AppUsageLimitCommitmentUiState> = state.asStateFlow()

    override fun getType() = commitmentType

    override fun setConfiguration(config: CommitmentConfiguration) {
        // The cast throws ClassCastException for any other configuration type. The flags below
        // make AppUsageConfigScreenLambda rebuild selectedApps from config.apps on its next run,
        // so this must be called before that lambda.
        config as AppUsageLimitConfiguration
        state.update {
            it.copy(
                config = config.copy(),
                isInitialized = false,
                isDuplicatingExistingCommit = true,
                isSelectingApps = false
            )
        }
    }

    override fun buildConfiguration(context: Context, startAt: Instant): CommitmentConfiguration {
        val currentUiState = uiState.value;
        // endingTotalUsageSeconds starts at 0 for each package. If a package appears twice,
        // associate keeps only one entry for it.
        val apps = toAppUsagePackages(currentUiState.selectedApps, context, startAt)
        return currentUiState.config.copy(apps = apps, endingTotalUsageSeconds = apps.associate { it.packageName to 0L })
    }

    override fun getTitle(context: Context): String {
        val apps = uiState.value.selectedApps
        // Example: 4 selected apps named A, B, C, D give "Stop using A & 3 more apps".
        return when {
            apps.isEmpty() -> "Stop using apps"
            apps.size == 1 -> "Stop using ${apps[0].name}"
            apps.size == 2 -> "Stop using ${apps[0].name} & ${apps[1].name}"
            else -> "Stop using ${apps[0].name} & ${apps.size - 1} more apps"
        }
    }

    override fun getPermissionRationales(): Map<String, String> {
        return buildMap {
            putAll(buildMap {
                put(
                    "PACKAGE_USAGE_STATS",
                    "Access to read your app usage is needed, so we can check if the app has been used."
                )
                put(
                    "SYSTEM_CLOCK_AUTO_SET",
                    "The system clock needs to be set automatically, to accurately detect when the commitment is over."
                )
            })
            put(
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                "Access to draw over other apps is needed, so we can block app launches."
            )
            // The notification listener is requested only when the draft config hides
            // notifications, so this map depends on the current state.
            if (state.value.config.hideNotifications) {
                put(
                    "NOTIFICATION_LISTENER_SERVICE",
                    "Access to read notifications is needed to hide notifications for blocked apps."
                )
            }
            // TIRAMISU is API 33, where posting notifications became a runtime permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                put(
                    Manifest.permission.POST_NOTIFICATIONS,
                    "Enable notifications, so you can receive alerts about your ongoing commitments."
                )
            }
        }
    }

    fun setSelectingApps(isSelectingApps: Boolean) {
        state.update {
            it.copy(
                isSelectingApps = isSelectingApps
            )
        }
    }

    suspend fun getOverlappingCommitmentApps(newApps: List<AppInfo>): List<String> {
        // Any error in the flow becomes an empty list, which reads as no overlap, and first()
        // takes only the current snapshot.
        val activeAppUsageLimitCommitments = commitmentRepository.getOngoingByType(CommitmentType.AppUsageLimit)
            .catch { emit(emptyList()) }
            .first()

        val overlappingApps = mutableListOf<String>()

        activeAppUsageLimitCommitments.forEach { commitment ->
            val config = commitment.configuration as AppUsageLimitConfiguration
            config.apps.forEach { existingApp ->
                if (newApps.any { it.packageName == existingApp.packageName }) {
                    overlappingApps.add(existingApp.appName)
                }
            }
        }

        return overlappingApps
    }

    /**
     * Replaces the whole config and leaves the selection and flags unchanged.
     */
    fun updateConfig(config: AppUsageLimitConfiguration) {
        state.update { it.copy(config = config) }
    }
}
