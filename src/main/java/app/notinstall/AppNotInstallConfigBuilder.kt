/*
 * A ViewModel that supplies the App-Not-Install commitment: its type, title, permission rationales
 * and final configuration. Screen state lives in one `MutableStateFlow` that the UI reads through
 * `uiState`. `setConfiguration` pre-fills that state from an existing commitment.
 * `buildConfiguration` turns the current state into the saved configuration.
 * `onSearchQueryChanged` starts the `searchApps` extension, which writes its results back into the
 * same flow.
 */
package app.notinstall

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AppUsageUtils
import app.ui.commitment2.CommitmentConfigProvider
import com.google.android.gms.tasks.Tasks
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.installations.FirebaseInstallations
import app.repository.CommitmentRepository
import io.discipline.app.data.model.AppNotInstallConfiguration
import io.discipline.app.data.model.CommitmentConfiguration
import io.discipline.app.data.model.CommitmentType
import java.io.File
import java.time.Instant
import java.time.LocalDateTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the App-Not-Install commitment. Manages state and business logic.
 */
class AppNotInstallConfigBuilder(private val commitmentRepository: CommitmentRepository) :
    ViewModel(), CommitmentConfigProvider {

    override fun getType() = CommitmentType.AppNotInstall

    /**
     * Starts from the companion's entries and, on API 33 and later, adds the
     * notification-permission text.
     */
    override fun getPermissionRationales() = buildMap {
        putAll(Companion.getPermissionRationales())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            put(
                Manifest.permission.POST_NOTIFICATIONS,
                "Enable notifications, so you can receive alerts about your ongoing commitments."
            )
        }
    }

    companion object {
        /**
         * Keys are plain strings rather than `Manifest` constants; the instance method above
         * reuses this map.
         */
        fun getPermissionRationales() = mapOf(
            "NOTIFICATION_LISTENER_SERVICE" to
                    "Notification access is needed to reliably detect app installations. " +
                    "Notification data is never stored or transmitted off your device.",
            "SYSTEM_CLOCK_AUTO_SET" to
                    "The system clock needs to be set automatically, to accurately detect " +
                    "when the commitment is over."
        )
    }

    /**
     * `internal` so the `searchApps` extension function can reach it.
     */
    internal val appSearchService =
        PlayStoreSearchRepository(FirebaseFunctions.getInstance())
    private val logger = AppUsageUtils

    /**
     * Writable and `internal` so that `searchApps` can update it; outside callers get the
     * read-only `uiState`.
     */
    internal val _uiState = MutableStateFlow(AppNotInstallCommitmentUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Holds the most recently launched search so the next query change can cancel it.
     */
    private var searchJob: Job? = null

    override fun getTitle(context: Context): String {
        val selectedApps = _uiState.value.selectedApps
        // For example, three apps named A, B and C give "Don't install A & 2 more apps".
        return if (selectedApps.isEmpty()) {
            "Don't install apps"
        } else if (selectedApps.size == 1) {
            "Don't install ${selectedApps[0].name}"
        } else if (selectedApps.size == 2) {
            "Don't install ${selectedApps[0].name} & ${selectedApps[1].name}"
        } else {
            "Don't install ${selectedApps[0].name} & ${selectedApps.size - 1} more apps"
        }
    }

    override fun setConfiguration(config: CommitmentConfiguration) {
        // Any other configuration type makes this cast throw. The flags switch the screen out of
        // app selection and mark it as duplicating an existing commitment.
        config as AppNotInstallConfiguration
        _uiState.update {
            it.copy(
                selectedApps = config.apps,
                isSelectingApps = false,
                isDuplicatingExistingCommit = true
            )
        }
    }

    override fun buildConfiguration(context: Context, startAt: Instant): CommitmentConfiguration {
        val state = _uiState.value
        val config = state.config
        val apps = state.selectedApps.map { app ->
            val iconUri = app.iconUri
            // Dots are stripped from the package name, so "a.b.c" gives "abc.png".
            val fileName = "${app.packageName.replace(".", "")}.png"
            val sourceFile = File(iconUri)
            // copy icons into the app's local storage
            if (!File(context.filesDir, fileName).exists()) {
                context.openFileOutput(fileName, Context.MODE_PRIVATE).use { it.write(sourceFile.readBytes()) }
            }
            // The stored `iconUri` becomes a bare file name, relative to `context.filesDir`.
            app.copy(iconUri = fileName)
        }
        return config.copy(
            apps = apps,
            selfInstallId = Tasks.await(FirebaseInstallations.getInstance().id)
        )
    }

    /**
     * Accepts every end date.
     */
    override fun validateEndDate(endDate: java.time.LocalDateTime): Result<Boolean> = Result.success(true)

    fun setSelectingApps(selecting: Boolean) = _uiState.update {
        it.copy(isSelectingApps = selecting)
    }

    /** Searches the store for the query after a pause, cancelling the search still waiting. */
    fun onSearchQueryChanged(query: String): Job {
        // Cancelling a job that is still inside `searchApps`' 700 ms delay drops that query. Only
        // the last query in a quick burst reaches the store.
        searchJob?.cancel()
        // Set before the coroutine starts, so the UI shows progress at once. `searchApps` clears
        // it when it finishes.
        _uiState.update { it.copy(isSearching = true) }
        return viewModelScope.launch { searchApps(query) }.also { searchJob = it }
    }
}
