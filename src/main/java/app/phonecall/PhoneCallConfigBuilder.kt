/*
 * Holds the draft configuration for a phone-call commitment and checks it. setConfiguration stores
 * an incoming configuration in a state flow, then starts a background lookup. The lookup records
 * an error and marks the draft invalid if an ongoing, unended phone-call commitment already uses
 * the same contact number. The slider handler writes to the same flow. buildConfiguration returns
 * whatever configuration the flow holds at that moment, and end dates are checked against the
 * minimum call duration.
 */
package app.phonecall

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.stripNonDigits
import app.repository.CommitmentRepository
import app.ui.commitment2.CommitmentConfigProvider
import io.discipline.app.data.model.CommitmentConfiguration
import io.discipline.app.data.model.CommitmentType
import io.discipline.app.data.model.PhoneCallConfiguration
import java.time.Instant
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class PhoneCallConfigBuilder(private val commitmentRepository: CommitmentRepository,) : ViewModel(), CommitmentConfigProvider {


    override fun getType() = CommitmentType.PhoneCall
    /**
     * Starts from the shared defaults. On Android 13 (TIRAMISU) and above it also requests
     * notification permission, which only exists from that level.
     */
    override fun getPermissionRationales(): Map<String, String> = buildMap {
        putAll(defaultPermissionRationales())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            put(Manifest.permission.POST_NOTIFICATIONS, "Enable notifications, so you can receive alerts about your ongoing commitments.")
        }
    }

    /**
     * Public and mutable so that DurationSliderHandler can write to it; other readers use state.
     */
    val _state = MutableStateFlow(PhoneCallCommitmentUiState())
    val state: StateFlow<PhoneCallCommitmentUiState> = _state.asStateFlow()
    private var lookupJob: Job? = null

    override fun getTitle(context: Context): String {
        return "Call ${state.value.config.contactName}"
    }

    override fun setConfiguration(config: CommitmentConfiguration) {
        // Throws ClassCastException if given any other configuration type.
        val configuration = config as PhoneCallConfiguration
        _state.update {
            // Every incoming configuration has its call time reset to 0.
            it.copy(config = configuration.copy(totalCallDurationSeconds = 0))
        }
        // Cancels any lookup still pending for an earlier configuration before starting one for
        // this configuration.
        lookupJob?.cancel()
        lookupJob = viewModelScope.launch(Dispatchers.IO) {
            val hasExistingActiveCommitment = hasExistingActiveCommitment(configuration.contactPhoneNumber)
            val error = if (hasExistingActiveCommitment) "An active commitment for this contact already exists." else null
            _state.update {
                // valid is true exactly when no error was found. Until this lookup finishes, valid
                // keeps its previous value, which is false on a fresh state.
                it.copy(error = error, valid = error.isNullOrEmpty())
            }
        }
    }

    override fun buildConfiguration(context: Context, startAt: Instant): CommitmentConfiguration {
        return _state.value.config
    }

    override fun validateEndDate(endDate: LocalDateTime): Result<Boolean> {
        val minCallDuration = _state.value.config.minCallDurationMinutes
        // Fails when now plus the minimum duration falls after endDate. For example, with 30
        // minutes and an end date 20 minutes away it fails, while an exact match passes.
        if (LocalDateTime.now().plusMinutes(minCallDuration.toLong()).isAfter(endDate)) {
            return Result.failure(IllegalArgumentException("The end date does not leave enough time to complete the commitment, given the minimum call duration. Please select a later end date, or reduce the minimum call duration."))
        }
        return Result.success(true)
    }

    suspend fun hasExistingActiveCommitment(phoneNumber: String): Boolean {
        // A failing repository flow counts as having no ongoing commitments, so a lookup error
        // leaves the configuration valid. Only the first emitted list is checked.
        val allCommitments = commitmentRepository.getOngoing()
                .catch { emit(emptyList()) } // Emit empty list on error
                .first() // Take the first emitted list

        // Check if any active commitment matches the phone number
        return allCommitments.any { commitment ->
            commitment.configuration is PhoneCallConfiguration &&
                    !commitment.isEnded() && // Check if the commitment is active
                    (commitment.configuration as PhoneCallConfiguration).contactPhoneNumber.stripNonDigits() == phoneNumber.stripNonDigits()
        }
    }

    companion object {
        fun defaultPermissionRationales(): Map<String, String> {
            return buildMap {
                put(Manifest.permission.READ_CONTACTS,
                        "We need permission to see contacts, to verify phone calls.")
                put(Manifest.permission.READ_PHONE_STATE,
                        "Access to phone calls is needed, to detect when a phone call is made.")
                // CALL_SCREENING and SYSTEM_CLOCK_AUTO_SET are plain string keys, not Manifest
                // constants, so whatever reads this map must recognise them.
                put("CALL_SCREENING",
                        "We need call screening permission, to identify when a phone call matches a commitment.")
                put("SYSTEM_CLOCK_AUTO_SET",
                        "The system clock needs to be set automatically, to accurately detect when the commitment is over.")
            }
        }

    }
}
