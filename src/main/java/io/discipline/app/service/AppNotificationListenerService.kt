/*
 * Hides notifications from the packages in ignoredPackages and, while connected, runs a
 * hidden-apps load tied to the signed-in user. On connect it collects the user flow on an IO scope
 * and restarts the load for each user it gets. On disconnect it stops both jobs. On unbind it
 * turns off detection on ongoing AppNotInstall commitments.
 */
package io.discipline.app.service

import android.content.Intent
import android.service.notification.StatusBarNotification
import android.util.Log
import app.auth.DeviceIdProvider
import app.auth.logTag
import app.repository.CommitmentRepository
import app.repository.UserRepository
import app.service.jobs.HiltAppNotificationListenerService
import io.discipline.app.data.model.AppNotInstallConfiguration
import io.discipline.app.data.model.CommitmentType
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first

class AppNotificationListenerService : HiltAppNotificationListenerService() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Starts empty, so no notification is cancelled until it is set; onNotificationPosted matches
     * package names exactly.
     */
    var ignoredPackages: List<String> = emptyList()

    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    lateinit var commitmentRepository: CommitmentRepository

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var deviceUtils: DeviceIdProvider

    private var syncJob: Job? = null
    private var userJob: Job? = null

    /**
     * Lazy so the injected ioDispatcher is read only on first use; onDestroy cancels it.
     */
    private val ioScope: CoroutineScope by lazy { CoroutineScope(ioDispatcher) }

    /**
     * Logs any throwable the launched jobs do not catch, tagged with the service's logTag.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e(
            "# " + this@AppNotificationListenerService.logTag,
            arrayOf<Any?>("CoroutineExceptionHandler got $throwable").joinToString(", ", "[", "]") { it.toString() }
        )
    }

    // Switches off the flag in every AppNotInstall commitment's configuration.
    private suspend fun updateAppNotInstallCommitments() {
        // first() reads one snapshot of ongoing commitments; later changes are not seen.
        val commitments = commitmentRepository.getOngoingByType(CommitmentType.AppNotInstall).first()
        commitments.forEach { commitment ->
            val newCommitment = commitment.copy(configuration = (commitment.configuration as AppNotInstallConfiguration).copy(isDetectionActive = false))
            commitmentRepository.update(newCommitment)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both userJob and syncJob run in this scope, so this cancel also stops them.
        ioScope.cancel()
    }

    override fun onListenerConnected() {
        Log.i(
            "# default_app_logger",
            arrayOf<Any?>("onListenerConnected").joinToString(", ", "[", "]") { it.toString() }
        )
        super.onListenerConnected()
        // Read once per connect; every load started by this collection uses the same id.
        val deviceId: String = deviceUtils.getAndroidId()
        userJob = ioScope.launch(exceptionHandler) {
            userRepository.getUserFlow().collect { user ->
                if (user == null) {
                    syncJob?.cancel()
                } else {
                    // Each non-null user emission cancels the running load and starts a new one,
                    // which syncJob keeps.
                    syncJob?.cancel()
                    // Launched on ioScope rather than inside the collector, so syncJob is not a
                    // child of userJob and survives userJob's cancel; onListenerDisconnected
                    // cancels both for that reason.
                    syncJob = ioScope.launch(exceptionHandler) {
                        HiddenAppsLoader(this@AppNotificationListenerService, deviceId).load()
                    }
                }
            }
        }
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        // The next connect collects the user again.
        userJob?.cancel()
        syncJob?.cancel()
    }

    override fun onNotificationPosted(notification: StatusBarNotification?) {
        super.onNotificationPosted(notification)
        // Null notifications and ongoing ones from listed packages are left alone; only
        // non-ongoing ones from listed packages are removed.
        if (notification != null && !notification.isOngoing && ignoredPackages.contains(notification.packageName)) {
            cancelNotification(notification.key)
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // GlobalScope keeps this update out of ioScope, so the cancel in onDestroy does not stop
        // it, and onUnbind returns without waiting.
        GlobalScope.launch {
            updateAppNotInstallCommitments()
        }
        return super.onUnbind(intent)
    }
}
