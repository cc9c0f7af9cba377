/*
 * Measures the length of phone calls tied to a commitment, using an OngoingPhoneCall stored as
 * JSON under the "ONGOING_CALL" setting. onReceive passes only IDLE and OFFHOOK states to
 * handlePhoneCall. OFFHOOK marks the stored call answered and restarts its start time. IDLE adds
 * the elapsed seconds of an answered call to the commitment's running total, schedules a status
 * check once the minimum minutes are reached, and clears the stored call. With no stored call,
 * nothing happens.
 */
package io.discipline.app.receiver

import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import receivers.BaseReceiver
import app.auth.goAsync as launchInReceiver
import io.discipline.app.data.model.OngoingPhoneCall
import io.discipline.app.data.model.PhoneCallConfiguration
import io.discipline.app.service.CommitmentStatusCheckingService
import java.time.Instant
import javax.inject.Inject
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.repository.CommitmentRepository
import app.repository.SettingRepository

class PhoneStateBroadcastReceiver : BaseReceiver() {

    @Inject
    lateinit var settingRepository: SettingRepository

    @Inject
    lateinit var commitmentRepository: CommitmentRepository

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        if (intent == null || intent.action != TelephonyManager.ACTION_PHONE_STATE_CHANGED) {
            return
        }

        val state = intent.extras?.getString(TelephonyManager.EXTRA_STATE)
        // RINGING, a missing extra and any other state return here.
        if (state != TelephonyManager.EXTRA_STATE_IDLE && state != TelephonyManager.EXTRA_STATE_OFFHOOK) {
            return
        }

        launchInReceiver {
            handlePhoneCall(state, context)
        }
    }

    private suspend fun handlePhoneCall(callState: String?, context: Context?) {
        // The empty default means no call is being tracked, so no decode is attempted.
        val ongoingCallSetting = settingRepository.getSettingValue("ONGOING_CALL", "")
        if(ongoingCallSetting.isEmpty()) return

        val ongoingCall = Json.decodeFromString<OngoingPhoneCall>(ongoingCallSetting)

        if (callState == TelephonyManager.EXTRA_STATE_OFFHOOK) {
            val updated = ongoingCall.copy(
                startTime = Instant.now().toEpochMilli(),
                answered = true
            )
            // Returning keeps the stored call open until the IDLE broadcast; a second OFFHOOK
            // restarts the start time.
            settingRepository.updateSetting("ONGOING_CALL", Json.encodeToString(updated))
            return
        }

        val end = Instant.now().toEpochMilli()
        // Integer division truncates, e.g. start 10000 ms and end 95500 ms give 85 seconds.
        val durationInSeconds = ((end - ongoingCall.startTime) / 1000).toInt()

        val commitment = commitmentRepository.get(ongoingCall.commitmentId)
        val cfg =  commitment?.configuration as? PhoneCallConfiguration
        val hasMetRequirement = if (commitment != null && cfg != null && ongoingCall.answered) {
            val totalDurationInSeconds = durationInSeconds + (cfg.totalCallDurationSeconds)
            val newCfg = cfg.copy(totalCallDurationSeconds = totalDurationInSeconds)
            commitmentRepository.update(commitment.copy(configuration = newCfg))

            // Whole minutes are compared, so a total of 170 seconds counts as 2 and meets a
            // minimum of 2 but not 3.
            totalDurationInSeconds / 60 >= cfg.minCallDurationMinutes
        } else {
            false
        }

        if(hasMetRequirement && commitment != null && context != null) {
            CommitmentStatusCheckingService.scheduleStatusCheck(
                context,
                Instant.now(),
                commitment.id
            )
        }

        // Runs on every IDLE path, including unanswered calls and missing commitments, so the next
        // call starts without stale state.
        settingRepository.clearOngoingCall()
    }
}
