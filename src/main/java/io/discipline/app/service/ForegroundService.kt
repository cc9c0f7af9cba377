/*
 * Runs a foreground service that watches which app is in front and puts an overlay over apps tied
 * to a commitment. A poller reads recent usage events every 300 ms and looks up the foreground
 * package in commitmentsByPackage. For a watched package it opens AppOverlayActivity; when the
 * user leaves that package, it hands the elapsed session time to ResetAppUsageTimeJob.
 * currentPackage and lastSwitchTime describe the one open session and are shared by the poller and
 * onStartCommand. The first onStartCommand shows the ongoing notification and starts the
 * commitment listener, and every call reschedules the status worker and stops or restarts polling
 * to match the screen state.
 */
package io.discipline.app.service

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import android.os.PowerManager
import android.os.SystemClock
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import dagger.hilt.android.AndroidEntryPoint
import app.auth.AppUsageUtils
import app.auth.DeviceIdProvider
import app.auth.NotificationHelper
import app.auth.logTag
import app.repository.CommitmentRepository
import io.discipline.app.R
import io.discipline.app.data.model.AppUsageLimitConfiguration
import io.discipline.app.data.model.Commitment
import io.discipline.app.receiver.PackageChangedBroadcastReceiver
import io.discipline.app.receiver.ScreenBroadcastReceiver
import io.discipline.app.ui.MainActivity
import io.discipline.app.ui.overlay.AppOverlayActivity
import io.discipline.app.worker.UpdateCommitmentStatusWorker
import permission.PermissionChecker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.service.jobs.CommitmentUpdatesListener
import app.service.jobs.HiltForegroundService
import app.service.jobs.ResetAppUsageTimeJob
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

@AndroidEntryPoint
class ForegroundService : HiltForegroundService() {
    /**
     * Timing constants: the polling delay is in milliseconds, while the two work intervals are in
     * minutes and are passed with TimeUnit.MINUTES.
     */
    companion object {
        /**
         * App usage polling occurs this often, in milliseconds.
         */
        private const val USAGE_POLLING_FREQUENCY = 300L

        // Status check work interval in minutes while the screen is on / off
        private const val WORK_POLL_FREQUENCY = 15L
        /**
         * Used when the screen is off, so status checks run less often while the device is idle.
         */
        private const val WORK_POLL_FREQUENCY_OFF = 35L
    }

    /**
     * A SupervisorJob lets one failing child, such as a ResetAppUsageTimeJob launch, fail without
     * cancelling the poller or the listener; cancelling it in onDestroy ends all of them.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)
    /**
     * Kept so that onDestroy can unregister exactly the receivers that onCreate registered.
     */
    private var receivers: List<BroadcastReceiver> = emptyList()
    /**
     * Holds the single polling coroutine; startAppUsagePolling checks it so that at most one loop
     * mutates the session fields.
     */
    var usagePollingJob: Job? = null

    // This stores the currently active restricted package and the time in millis the user opened it
    private var currentPackage: String? = null
    /**
     * Wall-clock start of the current session, or 0 when no session is open. For example, a
     * session starting at 10,000 and ending at 70,000 records 60,000 ms.
     */
    private var lastSwitchTime = 0L
    /**
     * Maps a package name to the commitment that restricts it. This class only reads it; it is
     * public so it can be replaced from outside.
     */
    var commitmentsByPackage = mapOf<String, Commitment>()
    /**
     * Guards the one-time setup in onStartCommand, which can run many times for the same instance.
     */
    private var foregroundStarted = false

    @Inject
    lateinit var commitmentRepository: CommitmentRepository

    @Inject
    lateinit var notificationHelper: NotificationHelper

    @Inject
    lateinit var usageStatsUtils: AppUsageUtils

    @Inject
    lateinit var deviceIdProvider: DeviceIdProvider

    /**
     * Acts as a CoroutineExceptionHandler context element: an uncaught failure is logged under
     * this service's tag, and then the whole service stops.
     */
    private inner class ExceptionLogger :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val messages = arrayOf<Any?>("CoroutineExceptionHandler got $exception")
            Log.i("# ${this@ForegroundService.logTag}", messages.joinToString(", ", "[", "]") { it.toString() })
            stopSelf()
        }
    }

    private val exceptionHandler = ExceptionLogger()

    /**
     * Builds the ongoing notification. The title is pluralized by commitment count, and the body
     * shows the summed deposits as an Int; for example, deposits of 10 and 25 show 35.
     */
    fun buildNotification(commitments: List<Commitment>): Notification {
        val count = commitments.size
        val totalDeposit = commitments.sumOf { it.depositAmount.toInt() }
        val notificationTitle = resources.getQuantityString(
            R.plurals.ongoing_commitment_count,
            count,
            count
        )
        val contentText = getString(R.string.notification_total_deposit, totalDeposit)
        // With exactly one commitment, a tap deep-links to that commitment's screen with its
        // parent stack. Otherwise, including an empty list, a tap simply opens MainActivity.
        val intent = if (count == 1) {
            TaskStackBuilder.create(this).run {
                val id = commitments.first().id
                val link = "app://discipline.example/commitment/$id"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link), this@ForegroundService, MainActivity::class.java)
                addNextIntentWithParentStack(intent)
                getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }
        } else {
            PendingIntent.getActivity(
                this, 0, Intent(this, MainActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
        }
        val builder = notificationHelper.makeBuilder(
            "channel_1",
            contentText,
            notificationTitle,
        )

        // Ongoing and alert-once, so repeated rebuilds update the notification in place without
        // sounding again, and the user cannot swipe it away.
        return builder.apply {
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setContentIntent(intent)
            setOnlyAlertOnce(true)
            setOngoing(true)
        }.build()
    }

    /**
     * This starts a coroutine that asynchronously polls whether the current foreground app should be restricted
     */
    fun startAppUsagePolling() {
        // Returns early while a loop is still active, so repeated screen-on starts do not create
        // two pollers racing on currentPackage.
        if (usagePollingJob?.isActive == true) return

        usagePollingJob = scope.launch {

            while (true) {
                // The permission is re-checked on every cycle. If it is revoked, usedPackage
                // becomes null, and the else-if branch below closes any open session.
                val baseContext = this@ForegroundService.baseContext
                val isGranted = PermissionChecker(baseContext)
                    .isGranted("PACKAGE_USAGE_STATS")
                val usedPackage = if (isGranted) {
                    val time = System.currentTimeMillis()
                    val usageStatsManager =
                        baseContext.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
                    // Check events from the last 30 seconds
                    val mySessionStats = usageStatsManager.queryEvents(
                        time - 30 * 1000, time
                    )
                    // Holds current running application
                    // Moving application to foreground
                    var foregroundAppPackageName: String? = null
                    // A single Event object is refilled by getNextEvent for each entry instead of
                    // allocating one per event.
                    val event = UsageEvents.Event()
                    // Iterating all the event
                    while (mySessionStats.hasNextEvent()) {
                        mySessionStats.getNextEvent(event)
                        // The app running on this event
                        if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                            foregroundAppPackageName = event.packageName
                        }
                    }
                    // The last MOVE_TO_FOREGROUND in the window wins. If no app moved to the
                    // foreground in the last 30 s, the app in front is unchanged, so the current
                    // package stays.
                    foregroundAppPackageName ?: currentPackage
                } else null

                // An unwatched or unknown package gives null, which falls through to ending any
                // open session.
                val commitmentOfPackage = if (usedPackage != null) commitmentsByPackage[usedPackage] else null
                // If the package is set as an app to restrict in a commitment
                if (commitmentOfPackage != null) {
                    // If the foreground app is already the restricted one, do nothing
                    if (currentPackage == usedPackage) {
                        // Delay and check again
                        delay(USAGE_POLLING_FREQUENCY)
                        continue
                    }

                    // If there is an ongoing tracking session (the user was using an app), commit the
                    // time to the corresponding commitment.
                    if (currentPackage != null) {
                        // The old package is copied before currentPackage is reassigned below, so
                        // the launched job records time for the app the user just left.
                        val oldCurrentPackage = currentPackage!!
                        val timeMs = System.currentTimeMillis() - lastSwitchTime
                        // A commitment no longer watched (it ended meanwhile) records nothing.
                        commitmentsByPackage[oldCurrentPackage]?.let { oldCommitment ->
                            scope.launch {
                                ResetAppUsageTimeJob(oldCommitment, timeMs, this@ForegroundService, oldCurrentPackage).resetAppUsageTime()
                            }
                        }
                    }

                    // Opens a new session for the restricted package that is now in front.
                    currentPackage = usedPackage
                    lastSwitchTime = System.currentTimeMillis()
                    val configuration = commitmentOfPackage.configuration as AppUsageLimitConfiguration

                    // Open the overlay window with the commitment
                    val intent = Intent(applicationContext, AppOverlayActivity::class.java)
                    // NEW_TASK is needed to start an activity from a service context; together
                    // with CLEAR_TASK, it replaces any existing task of the overlay activity.
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                    // The configuration travels as a JSON string extra, next to the commitment id
                    // and the package name.
                    intent.putExtra("config", Json.encodeToString<AppUsageLimitConfiguration>(configuration))
                    intent.putExtra("commit_id", commitmentOfPackage.id)
                    intent.putExtra("package_name", usedPackage)
                    startActivity(intent)
                } else if (currentPackage != null) {
                    // A restricted app was left for an unwatched one, so the elapsed time is
                    // recorded before the session is cleared.
                    val oldCurrentPackage = currentPackage!!
                    val timeMs = System.currentTimeMillis() - lastSwitchTime
                    commitmentsByPackage[oldCurrentPackage]?.let { oldCommitment ->
                        scope.launch { ResetAppUsageTimeJob(oldCommitment, timeMs, this@ForegroundService, oldCurrentPackage).resetAppUsageTime() }
                    }
                    // There is no longer an ongoing session as there is no longer a package to restrict in the foreground
                    lastSwitchTime = 0L
                    currentPackage = null
                }
                // Pause to avoid excessive polling
                delay(USAGE_POLLING_FREQUENCY)
            }
        }
    }

    /**
     * Each bind returns a new LocalBinder, which exposes no methods of its own.
     */
    override fun onBind(intent: Intent?): IBinder {
        return LocalBinder()
    }

    inner class LocalBinder : Binder()

    override fun onCreate() {
        super.onCreate()

        /**
         * Screen on/off and package-added broadcasts are registered at runtime for the lifetime of
         * this service.
         */
        receivers = listOf(
            ScreenBroadcastReceiver().apply {
                val filter = IntentFilter().apply {
                    addAction(Intent.ACTION_SCREEN_ON)
                    addAction(Intent.ACTION_SCREEN_OFF)
                }
                registerReceiver(this, filter)
            },
            PackageChangedBroadcastReceiver().apply {
                val filter = IntentFilter().apply {
                    addAction(Intent.ACTION_PACKAGE_ADDED)
                    // Package broadcasts carry a package: data URI, so the filter needs this
                    // scheme to match them.
                    addDataScheme("package")
                }
                registerReceiver(this, filter)
            },
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown unregisters the receivers, cancels the unique status-check work, and cancels
        // the scope. Cancelling the scope stops polling, the listener and any pending jobs.
        receivers.forEach { unregisterReceiver(it) }
        with(WorkManager.getInstance(baseContext)) {
            cancelUniqueWork("status_check_worker")
        }
        job.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!foregroundStarted) {
            Log.i(
                "# default_app_logger",
                arrayOf<Any?>("Listening for commit updates").joinToString(", ", "[", "]") { it.toString() }
            )
            foregroundStarted = true
            // Starts in the foreground at once with an empty list, so the first notification shows
            // a count of zero.
            startForeground(1, buildNotification(emptyList()))

            // Only the listener coroutine carries exceptionHandler; if it fails, the service
            // stops.
            scope.launch(exceptionHandler) {
                CommitmentUpdatesListener(this@ForegroundService).listenForCommitmentUpdates()
            }
        }
        // The extra defaults to true when an intent exists. The PowerManager fallback applies only
        // when the intent is null, as in a START_STICKY restart.
        val screenOn = intent?.getBooleanExtra("screen_state", true)
            ?: (getSystemService(POWER_SERVICE) as PowerManager).isInteractive
        // Status check every 15 minutes while the screen is on, every 35 minutes otherwise
        val updateFrequency = if (screenOn) WORK_POLL_FREQUENCY else WORK_POLL_FREQUENCY_OFF
        // Starts a repeating status check work.
        Log.i(
            "# default_app_logger",
            arrayOf<Any?>(updateFrequency, "enqueue worker with frequency").joinToString(", ", "[", "]") { it.toString() }
        )
        val request = PeriodicWorkRequestBuilder<UpdateCommitmentStatusWorker>(
            updateFrequency,
            TimeUnit.MINUTES,
        ).build()

        // With the UPDATE policy, the existing "status_check_worker" keeps running with the new
        // interval instead of being queued twice.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "status_check_worker",
            ExistingPeriodicWorkPolicy.UPDATE,
            request
        )

        // When the screen is off, polling stops and any open session is closed with its time so
        // far. When the screen is on, polling resumes only if some package is watched.
        if (!screenOn) {
            // Stop app usage polling when screen goes off, and end any session with its time so far
            usagePollingJob?.cancel()
            currentPackage?.let { oldCurrentPackage ->
                val timeMs = System.currentTimeMillis() - lastSwitchTime
                commitmentsByPackage[oldCurrentPackage]?.let { oldCommitment ->
                    scope.launch { ResetAppUsageTimeJob(oldCommitment, timeMs, this@ForegroundService, oldCurrentPackage).resetAppUsageTime() }
                }
                lastSwitchTime = 0L
                currentPackage = null
            }
        } else if (commitmentsByPackage.isNotEmpty()) {
            // Start polling again when the screen goes on and we have package to watch
             startAppUsagePolling()
        }

        // The system recreates the service after a kill and calls this again with a null intent.
        return START_STICKY
    }

    // When user kills the app, restart it
    override fun onTaskRemoved(rootIntent: Intent) {
        // Targets this same service inside this package, so the alarm can start it again.
        val restartServiceIntent = Intent(applicationContext, ForegroundService::class.java).also {
            it.setPackage(packageName);
        };

        val restartServicePendingIntent =
            PendingIntent.getService(
                this,
                1,
                restartServiceIntent,
                PendingIntent.FLAG_IMMUTABLE
            );

        val alarmService = applicationContext.getSystemService(ALARM_SERVICE) as AlarmManager;

        // A one-shot alarm on elapsed time fires about 1 s later. ELAPSED_REALTIME does not wake a
        // sleeping device.
        alarmService.set(
            AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + 1000,
            restartServicePendingIntent
        );
    }
}
