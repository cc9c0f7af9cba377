/*
 * Posts a reminder for a single commitment named in the start intent, but only while that
 * commitment has not ended and its status check does not report Satisfied. onStartCommand
 * validates the id and the signed-in user, then runs the check on the Default dispatcher inside
 * lifecycleScope.
 */
package io.discipline.app.service

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.auth.NotificationHelper
import app.repository.CommitmentRepository
import app.repository.UserRepository
import commitment.check.CommitmentStatusChecker
import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.ui.MainActivity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.service.jobs.HiltReminderNotificationService

@AndroidEntryPoint
class ReminderNotificationService: HiltReminderNotificationService() {

    @Inject
    lateinit var notificationHelper: NotificationHelper
    @Inject
    lateinit var commitmentStatusChecker: CommitmentStatusChecker
    @Inject
    lateinit var commitmentRepository: CommitmentRepository
    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Returns silently when the repository has no commitment for the id or the commitment has
     * ended. Every status other than Satisfied triggers a notification on channel_3.
     */
    private suspend fun sendReminderIfNeeded(service: ReminderNotificationService, id: String) {
        val commitment = service.commitmentRepository.get(id) ?: return
        // Check if the commitment is ongoing
        if (commitment.isEnded()) return
        // Check commitment status and send notification if not yet satisfied
        if (service.commitmentStatusChecker.checkStatus(commitment).status != CommitmentStatus.Satisfied) {
            // A tap opens the commitment's deep link with MainActivity's parent stack behind it.
            val pendingIntent = TaskStackBuilder.create(service).run {
                val link = "app://discipline.example/commitment/$id"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link), service, MainActivity::class.java)
                addNextIntentWithParentStack(intent)
                getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }
            service.notificationHelper.showNotification(
                "Commitment ending ${commitment.timeRemaining}", commitment.title, pendingIntent, "channel_3"
            )
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // A start without a commitmentId does nothing. START_NOT_STICKY means a killed service is
        // not restarted to retry.
        val id = intent?.getStringExtra("commitmentId") ?: return START_NOT_STICKY
        // Reminders are sent only while a user is signed in.
        if (userRepository.getCurrentUser() == null) return START_NOT_STICKY
        lifecycleScope.launch(Dispatchers.Default) { sendReminderIfNeeded(service = this@ReminderNotificationService, id = id) }

        return START_NOT_STICKY
    }
}
