/*
 * Screens calls against ongoing PhoneCall commitments and keeps a JSON-encoded ONGOING_CALL
 * setting in step with them. For an incoming call, onScreenCall works on ioScope. It rejects the
 * call when an ongoing call is already stored, or when the number matches a commitment while the
 * audio mode is MODE_IN_CALL. Otherwise, and for every other call direction, control reaches
 * updateOngoingCall. That method writes the setting for a matched commitment or clears it, on
 * GlobalScope with a 4.5 second limit. Only ioScope is cancelled in onDestroy, so GlobalScope
 * writes are not tied to the service's lifetime.
 */
package io.discipline.app.service

import android.media.AudioManager
import android.telecom.Call
import android.telecom.CallScreeningService
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import app.service.jobs.HiltCallMonitoringService
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentType
import io.discipline.app.data.model.OngoingPhoneCall
import io.discipline.app.data.model.PhoneCallConfiguration
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.repository.CommitmentRepository
import app.repository.SettingRepository
import app.auth.logTag
import app.auth.stripNonDigits

@AndroidEntryPoint
class CallMonitoringService : HiltCallMonitoringService() {

    @Inject
    lateinit var settingRepository: SettingRepository

    @Inject
    lateinit var commitmentRepository: CommitmentRepository

    /**
     * A SupervisorJob lets one failed launch end without cancelling the other coroutines in
     * ioScope.
     */
    private val job = SupervisorJob()
    private val ioScope = CoroutineScope(Dispatchers.IO + job)
    private val globalScope = GlobalScope

    /**
     * The number's digits must equal contactPhoneNumber's; only the first match is used, and each
     * PhoneCall commitment is assumed to hold a PhoneCallConfiguration.
     */
    private suspend fun findMatchingCommitment(phoneNumber: String): Commitment? {
        // first() takes a single snapshot of the ongoing commitments rather than collecting the
        // flow. Because both sides are compared as digits only, a stored "+1 (555) 010-0000"
        // becomes "15550100000" and matches only an incoming number with the same country digits.
        return commitmentRepository
            .getOngoingByType(CommitmentType.PhoneCall)
            .first()
            .firstOrNull { c ->
                (c.configuration as PhoneCallConfiguration).contactPhoneNumber.stripNonDigits() == phoneNumber
            }
    }

    private suspend fun getOngoingCall(): OngoingPhoneCall? {
        // An empty value means no call is recorded. A malformed value makes decodeFromString
        // throw, which onScreenCall's catch turns into an allowed call.
        val settingValue = settingRepository.getSettingValue("ONGOING_CALL", "")
        return if (settingValue.isEmpty()) null
        else Json.decodeFromString<OngoingPhoneCall>(settingValue)
    }

    /**
     * The call is both disallowed and rejected, and it is left out of the call log.
     */
    private fun rejectCall(details: Call.Details) {
        respondToCall(
            details,
            CallScreeningService.CallResponse.Builder()
                .setDisallowCall(true)
                .setRejectCall(true)
                .setSkipCallLog(true)
                .build()
        )
    }

    fun updateOngoingCall(details: Call.Details, commitment: Commitment?) {
        // The number is reduced to digits here so that findMatchingCommitment compares it the same
        // way as the stored contact numbers.
        val phoneNumber = details.handle.toString().stripNonDigits().trim()

        globalScope.launch {
            try {
                // If the lookup or write takes longer than 4500 ms, the block is cancelled and
                // only a log line is written, so the setting may be left unchanged.
                withTimeout(4500L) {
                    // onScreenCall passes null when nothing matched, so in that case the lookup
                    // runs a second time before the setting is cleared.
                    val resolved = commitment ?: findMatchingCommitment(phoneNumber)
                    if (resolved != null) {
                        val ongoingCall = OngoingPhoneCall(
                            resolved.id,
                            Instant.now().toEpochMilli()
                        )
                        settingRepository.updateSetting("ONGOING_CALL", Json.encodeToString(ongoingCall))
                    } else {
                        // No commitment matches this number, so the ongoing call is cleared instead
                        // of recording one.
                        settingRepository.clearOngoingCall()
                    }
                }
            } catch (e: TimeoutCancellationException) {
                val messages = arrayOf<Any>("storeOngoingCall coroutine timed-out after 4500")
                Log.e("# ${logTag()}", messages.joinToString(", ", "[", "]") { it.toString() })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job stops pending ioScope work; coroutines launched on globalScope keep
        // running.
        job.cancel()
    }

    override fun onScreenCall(callDetails: Call.Details) {
        val incomingNumber = callDetails.handle?.toString()
        // Without a handle there is no number to match, so the method records a Crashlytics log
        // and returns without sending a response.
        if (incomingNumber == null) {
            FirebaseCrashlytics.getInstance().log("Call handle is null for call: $callDetails")
            return
        }

        val phoneNumber = incomingNumber.stripNonDigits().trim()

        // Only incoming calls are screened for rejection; every other direction just updates the
        // ongoing call.
        when (callDetails.callDirection) {
            Call.Details.DIRECTION_INCOMING -> {
                ioScope.launch {
                    try {
                        val alreadyOngoingCall = getOngoingCall()
                        if (alreadyOngoingCall != null) {
                            rejectCall(callDetails)
                        } else {
                            val commitment = findMatchingCommitment(phoneNumber)
                            if (commitment != null) {
                                // Reject when the device is already in a call
                                val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
                                // The audio mode is checked only when the number matches a
                                // commitment, so an unmatched call is never rejected here.
                                if (audioManager.mode == AudioManager.MODE_IN_CALL) {
                                    rejectCall(callDetails)
                                    return@launch
                                }
                            }
                            updateOngoingCall(callDetails, commitment)
                        }
                    } catch (e: Exception) {
                        // Any failure, such as a decode error, falls back to explicitly allowing
                        // the call.
                        val cr = CallScreeningService.CallResponse.Builder().setDisallowCall(false).build()
                        respondToCall(callDetails, cr)
                    }
                }
            }

            else -> {
                updateOngoingCall(callDetails, null)
            }
        }
    }
}
