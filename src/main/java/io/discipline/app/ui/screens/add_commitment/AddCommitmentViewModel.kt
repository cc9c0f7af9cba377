/*
 * Holds the state of adding one commitment: the type and copy source from the route, a builder for
 * that type's settings, and the shared title, notes and deposit state. Construction starts two
 * coroutines. One runs on the IO dispatcher and loads the commitment to copy, if any, and then the
 * favourite charity. The other runs for the view model's lifetime. Screens read typeHandler for
 * the type's settings and mutableState for the rest, and submit saves in the background.
 */
package io.discipline.app.ui.screens.add_commitment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.auth.BillingHelper
import app.auth.DeviceIdProvider
import app.auth.NotificationHelper
import app.commitment.usage.AppUsageIncreaseConfigBuilder
import app.notinstall.AppNotInstallConfigBuilder
import app.phonecall.PhoneCallConfigBuilder
import app.repository.CommitmentRepository
import app.repository.SettingRepository
import app.repository.firebase.CharityStore
import app.ui.commitment2.AddCommitmentUiState
import app.ui.commitment2.CommitmentConfigProvider
import app.ui.commitment2.FavoriteCharityLoader
import app.ui.commitment2.NotesUpdater
import app.ui.commitment2.ViewModelInitSuspendLambda
import app.ui.commitment2.loadCommitment
import app.ui.commitment2.saveCommitment
import app.usagelimit.AppUsageLimitConfigBuilder
import app.ui.visitlocation.VisitLocationConfigBuilder
import io.discipline.app.data.model.Charity
import io.discipline.app.data.model.CommitmentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import permission.PermissionChecker

/**
 * The add flow's state, shared by the type's configure screen and the deposit step: route
 * configure-commitment/{type}?duplicateId={duplicateId}.
 */
class AddCommitmentViewModel(
    savedStateHandle: SavedStateHandle,
    val commitmentRepository: CommitmentRepository,
    val settingRepository: SettingRepository,
    val charityRepository: CharityStore,
    val billingHelper: BillingHelper,
    val notificationHelper: NotificationHelper,
    val deviceUtils: DeviceIdProvider,
    val permissionChecker: PermissionChecker,
    val analyticsReporter: AnalyticsTracker,
) : ViewModel() {
    /**
     * The route's type must be an exact CommitmentType name. While the view model is built, a
     * missing value throws NullPointerException and an unknown one throws
     * IllegalArgumentException.
     */
    val commitmentType = CommitmentType.valueOf(savedStateHandle.get<String>("type")!!)
    /**
     * Empty when the route has none, which skips loading a commitment to copy.
     */
    val duplicateId: String = savedStateHandle.get<String>("duplicateId").orEmpty()

    /** Set only when an existing commitment is edited; the add flow always makes a new one. */
    val commitmentId: String? = null

    /** The type's configuration builder. */
    val typeHandler: CommitmentConfigProvider by lazy {
        // Built on first access, so a type without a builder throws only when typeHandler is first
        // read; only the visit-location builder takes no repository.
        when (commitmentType) {
            CommitmentType.AppUsageLimit -> AppUsageLimitConfigBuilder(commitmentRepository)
            CommitmentType.AppUsageIncrease -> AppUsageIncreaseConfigBuilder(commitmentRepository)
            CommitmentType.PhoneCall -> PhoneCallConfigBuilder(commitmentRepository)
            CommitmentType.AppNotInstall -> AppNotInstallConfigBuilder(commitmentRepository)
            CommitmentType.VisitLocation -> VisitLocationConfigBuilder()
            else -> throw IllegalStateException("No configuration builder for $commitmentType")
        }
    }

    val mutableState = MutableStateFlow(AddCommitmentUiState())
    /**
     * state and uiState both return the same mutable flow, so any reader can also write to it.
     */
    val state get() = mutableState
    val uiState get() = mutableState

    var charities: List<Charity> = emptyList()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Both loads run in one coroutine, so the charity load starts only after the copy, if
            // any, has loaded.
            if (duplicateId.isNotEmpty()) loadCommitment(this@AddCommitmentViewModel)
            FavoriteCharityLoader(this@AddCommitmentViewModel).load()
        }
        // Keeps the billing connection up while the flow lives; it ends when the view model is cleared.
        viewModelScope.launch { ViewModelInitSuspendLambda(this@AddCommitmentViewModel)() }
    }

    fun setTitle(title: String) = mutableState.update { it.copy(title = title) }

    fun setNotes(notes: String) = NotesUpdater(this)(notes)

    fun setDepositStep(step: Int) = mutableState.update { it.copy(depositStep = step) }

    /** Saves the commitment in the background; the result arrives as savedCommitmentId or error. */
    fun submit(context: android.content.Context) {
        // Runs on the IO dispatcher in viewModelScope, so a save still running is cancelled when
        // the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) { saveCommitment(this@AddCommitmentViewModel, context) }
    }
}
