package io.discipline.app.receiver

import android.content.Context
import android.content.Intent
import crash.CrashReporter
import dagger.hilt.android.AndroidEntryPoint
import io.discipline.app.service.CommitmentStatusCheckingService
import io.discipline.app.service.ForegroundService
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import receivers.BaseReceiver
import repository.CommitmentRepository
import repository.UserRepository
import app.auth.NotificationHelper
import util.launchInReceiver

@AndroidEntryPoint
internal class BootBroadcastReceiver : BaseReceiver() {
    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var commitmentRepository: CommitmentRepository

    @Inject
    lateinit var notificationHelper: NotificationHelper

    @Inject
    lateinit var crashlytics: CrashReporter

    /**
     * Reads one snapshot of the commitments, then schedules a status check and any reminder for
     * each.
     */
    private suspend fun rescheduleCommitments(context: Context) {
        commitmentRepository.observeCommitments()
            .first()
            .forEach { commitment ->
                CommitmentStatusCheckingService.scheduleStatusCheck(
                    context,
                    commitment.endsAt!!,
                    commitment.id,
                )
                // endsAt!! above throws on a commitment without an end time, which stops
                // scheduling for the rest of the list.
                val reminder = commitment.reminder
                if (reminder != null) {
                    notificationHelper.scheduleReminder(
                        reminder.toInstant(commitment.endsAt).toEpochMilli(),
                        commitment = commitment,
                    )
                }
            }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        if (intent.action == "android.intent.action.BOOT_COMPLETED") {
            // Nothing is started or rescheduled unless a user is signed in.
            if (userRepository.currentUser() != null) {
                try {
                    context.startForegroundService(
                        Intent(context, ForegroundService::class.java)
                    )
                } catch (e: RuntimeException) {
                    // A failed service start is only recorded, so commitments below are still
                    // rescheduled.
                    crashlytics.record(e)
                }
                // Rescheduling suspends on the repository, so it runs through launchInReceiver
                // rather than inline.
                launchInReceiver { rescheduleCommitments(context) }
            }
        }
    }
}
