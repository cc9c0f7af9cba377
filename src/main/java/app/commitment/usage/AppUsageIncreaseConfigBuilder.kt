/*
 * Drives the setup screen for an app-usage-increase commitment by keeping one
 * AppUsageIncreaseUiState in a MutableStateFlow and exposing it read-only, with every change made
 * through copy. When a commitment is duplicated, setConfiguration must run before init, so that
 * init can preselect the copied app once and check it against ongoing commitments from the
 * repository. buildConfiguration then merges the selected apps into the stored config.
 */
package app.commitment.usage

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.lifecycle.viewModelScope
import app.auth.AppUsageUtils
import appselect.AppInfo
import appselect.AppUsageViewModel
import io.discipline.app.data.model.AppUsageIncreaseConfiguration
import io.discipline.app.data.model.CommitmentConfiguration
import io.discipline.app.data.model.CommitmentType
import java.time.Instant
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.repository.CommitmentRepository

class AppUsageIncreaseConfigBuilder(private val commitmentRepository: CommitmentRepository) :
	AppUsageViewModel(AppUsageUtils) {

	/**
	 * init and the overlap check both launch on this dispatcher in viewModelScope, so they are
	 * cancelled when the ViewModel is cleared.
	 */
	val dispatcher: CoroutineDispatcher = Dispatchers.IO
	internal var _state = MutableStateFlow(AppUsageIncreaseUiState())
	val state = _state.asStateFlow()
	private val type: CommitmentType = CommitmentType.AppUsageIncrease

	override fun getTitle(context: Context): String {
		// Only the first selected app names the title, so with no selection it reads "Use app".
		val firstApp: AppInfo? = state.value.selectedApps.firstOrNull()
		val appName: String = firstApp?.name ?: "app"
		return "Use $appName"
	}

	override fun getPermissionRationales(): Map<String, String> {
		// A mutable map lets the notification entry be added only on API 33 and above.
		return mutableMapOf(
			Pair(
				"PACKAGE_USAGE_STATS",
				"Access to read your app usage is needed, so we can check if the app has been used.",
			),
			Pair(
				"SYSTEM_CLOCK_AUTO_SET",
				"The system clock needs to be set automatically, to accurately detect when the commitment is over.",
			),
		).apply { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) this[Manifest.permission.POST_NOTIFICATIONS] = "Enable notifications, so you can receive alerts about your ongoing commitments." }
	}

	override fun getType(): CommitmentType {
		return type
	}

	/**
	 * A configuration of another subtype throws ClassCastException here. Clearing isInitialized
	 * lets the next init preselect the app.
	 */
	override fun setConfiguration(config: CommitmentConfiguration) {
		_state.update {
			it.copy(
				config = (config as AppUsageIncreaseConfiguration).copy(),
				isSelectingApps = false,
				isDuplicatingExistingCommit = true,
				isInitialized = false,
			)
		}
	}

	/**
	 * Reads the state once, so the config and the selected apps come from the same snapshot.
	 */
	override fun buildConfiguration(context: Context, startAt: Instant): CommitmentConfiguration {
		val currentState = state.value
		return currentState.config.copy(
			apps = toAppUsagePackages(currentState.selectedApps, context, startAt),
		)
	}

	override fun validateEndDate(endDate: LocalDateTime): Result<Boolean> {
		val minUsageTime = _state.value.config.minAppUsageMinutes
		// Example: with a 30-minute minimum, now at 10:00 and an end at 10:20, 10:30 is after the
		// end, so this fails. An end at exactly 10:30 passes, because isAfter is false.
		return if (LocalDateTime.now().plusMinutes(minUsageTime.toLong()).isAfter(endDate)) {
			Result.failure(
				IllegalArgumentException(
					"The end date does not leave enough time to use the app for the minimum required amount of time. " +
						"Please select a later end date, or reduce the minimum usage time.",
				),
			)
		} else {
			Result.success(true)
		}
	}

	fun setSelectingApps(isSelectingApps: Boolean) {
		_state.update { it.copy(isSelectingApps = isSelectingApps) }
	}

	fun setDuplicatingExistingCommit(isDuplicating: Boolean) = _state.update { it.copy(isDuplicatingExistingCommit = isDuplicating) }

	// Loads the installed apps; when duplicating a commitment, preselects its app once.
	fun init(context: Context) {
		viewModelScope.launch(dispatcher) {
			val appList = loadInstalledApps(context)
			val currentState = _state.value
			// Preselection runs once: setConfiguration clears isInitialized and this block sets
			// it, so later init calls keep the user's choice.
			if (currentState.isDuplicatingExistingCommit && !currentState.isInitialized) {
				// Expects the copied config to hold at least one app, since first() throws on an
				// empty list.
				val selectedPackageName = state.value.config.apps.first().packageName
				val selectedApp = appList.find { app -> app.packageName == selectedPackageName }
				// If the copied app is not installed, the selection stays empty and
				// isSelectingApps turns true, so the picker opens.
				val selectedApps: List<AppInfo> = if (selectedApp != null) listOf(selectedApp) else emptyList()
				_state.update {
					it.copy(
						selectedApps = selectedApps,
						isSelectingApps = selectedApps.isEmpty(),
						isInitialized = true,
					)
				}
				validateNoOverlappingCommitments(selectedApps)
			}
			// This runs on every init, whether or not preselection happened.
			_state.update { newState ->
				newState.copy(appList = appList)
			}
		}
	}

	fun validateNoOverlappingCommitments(selectedApps: List<AppInfo>) {
		viewModelScope.launch(dispatcher) {
			var errorText: String? = null
			// With no overlap, errorText stays null, so valid becomes true and any old error is
			// cleared.
			if (hasOverlappingActiveCommitment(selectedApps)) {
				errorText = "An active commitment for this app already exists."
			}
			_state.update { currentState ->
				currentState.copy(
					error = errorText,
					valid = errorText.isNullOrEmpty(),
				)
			}
		}
	}

	private suspend fun hasOverlappingActiveCommitment(selectedApps: List<AppInfo>): Boolean {
		// Only the first emitted list is checked. A failing flow counts as having no ongoing
		// commitments.
		commitmentRepository.getOngoingByType(CommitmentType.AppUsageIncrease)
			.catch { emit(listOf()) }
			.first().forEach { commitment ->
				(commitment.configuration as AppUsageIncreaseConfiguration).apps.forEach { app ->
					if (selectedApps.any { appInfo -> appInfo.packageName == app.packageName }) {
						// Stops at the first package that matches any selected app.
						return true
					}
				}
			}
		return false
	}
}
