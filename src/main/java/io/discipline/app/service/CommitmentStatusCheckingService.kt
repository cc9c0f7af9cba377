/*
 * Runs a background loop that, every five seconds, reloads open commitments, asks
 * CommitmentStatusChecker for each one's current status and writes changes back to
 * CommitmentRepository. onStartCommand owns the loop job and cancels any previous one before
 * launching a new one on the lifecycle scope, so each start restarts checking instead of adding a
 * second loop. scheduleStatusCheck sets a wake-up alarm that starts this service at a given time.
 * checkStatuses is the single pass the loop repeats, and it needs only a context and the two
 * dependencies.
 */
package io.discipline.app.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.lifecycleScope
import commitment.check.CommitmentStatusChecker
import app.service.jobs.HiltCommitmentStatusCheckingService
import io.discipline.app.data.model.CommitmentStatus
import java.time.Instant
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.repository.CommitmentRepository

class CommitmentStatusCheckingService : HiltCommitmentStatusCheckingService() {
    @Inject
    lateinit var commitmentRepository: CommitmentRepository

    @Inject
    lateinit var commitmentStatusChecker: CommitmentStatusChecker

    /**
     * Handle to the running check loop, kept so that a later start can cancel it first.
     */
    private var statusJob: Job? = null

    /**
     * Binding is not offered, so clients can only start the service.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        statusJob?.cancel()

        // Re-check every 5 seconds until the job is cancelled; any other failure stops the service
        statusJob = lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) try {
                checkStatuses(baseContext, commitmentRepository, commitmentStatusChecker)
                delay(5000)
            } catch (e: Exception) {
                // Cancellation is rethrown so that cancel() from a later start ends this loop
                // instead of being logged and stopping the service.
                if (e is CancellationException) throw e
                Log.e(
                    "# default_app_logger",
                    arrayOf<Any?>(e, "Error while checking statuses").joinToString(", ", "[", "]") { it.toString() }
                )
                stopSelf()
            }
        }

        // Asks the system to recreate the service after it is killed, which launches a fresh loop.
        return START_STICKY
    }

    companion object {
        fun scheduleStatusCheck(context: Context, time: Instant, commitmentId: String) {
            // The trigger time doubles as the request code so each alarm gets its own PendingIntent
            val requestCode = time.toEpochMilli().toInt()
            val statusCheckIntent = Intent(context, CommitmentStatusCheckingService::class.java)
            statusCheckIntent.putExtra("commitmentId", commitmentId)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // RTC_WAKEUP reads the trigger as wall-clock epoch milliseconds and wakes the device,
            // so the service starts at that time even while the device sleeps.
            alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                time.toEpochMilli(),
                PendingIntent.getService(
                    context,
                    requestCode,
                    statusCheckIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
        }

        suspend fun checkStatuses(
            context: Context,
            commitmentRepository: CommitmentRepository,
            commitmentStatusChecker: CommitmentStatusChecker,
        ) {
            // A null ID throws here, and the loop's catch logs that and stops the service.
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)!!

            // Get the commitments that are still open
            val commitments = commitmentRepository.getByStatuses(
                listOf(
                    CommitmentStatus.Active,
                    CommitmentStatus.RequiresPermissionForResolution
                )
            )

            // Filter out commitments that are not for this device
            val deviceCommitments = commitments.filter { it.deviceId == androidId }

            // Check the status of the commitments and update the repository if needed
            deviceCommitments.forEach { commitment ->
                val result = commitmentStatusChecker.checkStatus(commitment)
                val status = result.status
                val configuration = result.configuration
                // Final statuses get an end time clamped to the deadline. With endsAt 10:00, a
                // check at 10:03 gives 10:00 and a check at 09:50 gives 09:50. Other statuses
                // clear it to null.
                val endedAt = when (status) {
                    CommitmentStatus.Broken, CommitmentStatus.Satisfied -> {
                        if (Instant.now()
                                .isAfter(commitment.endsAt)
                        ) commitment.endsAt else Instant.now()
                    }

                    else -> {
                        null
                    }
                }
                val configurationChanged = configuration != null && configuration != commitment.configuration
                // Writes only when the status, the end time or a newly reported configuration
                // differs. A null configuration from the checker keeps the stored one.
                if (commitment.status != status || commitment.endedAt != endedAt || configurationChanged) {
                    val newConfiguration = if (configuration != null) configuration else commitment.configuration
                    commitmentRepository.update(commitment.copy(status = status, configuration = newConfiguration, endedAt = endedAt))
                }
            }
        }
    }
}
