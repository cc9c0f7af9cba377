/*
 * After boot completes, a signed-in user gets the foreground service started again and every
 * ongoing commitment's status check and reminder scheduled again. onReceive checks the action and
 * the current user, then passes rescheduleCommitments as a suspend block to the imported
 * launchInReceiver helper. rescheduleCommitments reads one snapshot of ongoing commitments and
 * schedules everything from each commitment's end time.
 */
package io.discipline.app.receiver

import android.content.Context
import android.content.Intent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import io.discipline.app.service.CommitmentStatusCheckingService
import io.discipline.app.service.ForegroundService
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import receivers.BaseReceiver
import app.repository.CommitmentRepository
import app.repository.UserRepository
import app.auth.NotificationHelper
import app.auth.goAsync as launchInReceiver

@AndroidEntryPoint
class BootBroadcastReceiver : BaseReceiver() {
    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var commitmentRepository: CommitmentRepository

    @Inject
    lateinit var notificationHelper: NotificationHelper

    @Inject
    lateinit var crashlytics: FirebaseCrashlytics

    private suspend fun rescheduleCommitments(context: Context) {
        // first() takes only the current emission of the ongoing-commitments flow, so this work
        // ends instead of collecting forever.
        commitmentRepository.getOngoing()
            .first()
            .forEach { commitment ->
                // A commitment without an end time has nothing to schedule; the rest still do.
                val endsAt = commitment.endsAt ?: return@forEach
                CommitmentStatusCheckingService.scheduleStatusCheck(
                    context,
                    endsAt,
                    commitment.id,
                )
                // The reminder fires at reminder.toInstant(endsAt) in epoch milliseconds; a
                // commitment without a reminder gets only the status check.
                val reminder = commitment.reminder
                if (reminder != null) {
                    notificationHelper.scheduleReminder(
                        reminder.toInstant(endsAt).toEpochMilli(),
                        commitment = commitment,
                    )
                }
            }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        if (intent.action == "android.intent.action.BOOT_COMPLETED") {
            // With no signed-in user, neither the service nor any schedule is touched.
            if (userRepository.getCurrentUser() != null) {
                try {
                    context.startForegroundService(
                        Intent(context, ForegroundService::class.java)
                    )
                } catch (e: RuntimeException) {
                    // A failed service start is recorded, and the rescheduling below still runs.
                    crashlytics.recordException(e)
                }
                launchInReceiver { rescheduleCommitments(context) }
            }
        }
    }
}
