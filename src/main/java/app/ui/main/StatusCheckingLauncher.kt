/*
 * Keeps the commitment status checking service running while the activity is started and a user is
 * present. Each time the lifecycle reaches STARTED, the user flow is collected again. Every
 * non-null user starts the service through launchWithRetries. When repeatOnLifecycle cancels
 * collection on leaving STARTED, the service is stopped.
 */
package app.ui.main

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.auth.launchWithRetries
import io.discipline.app.data.model.User
import io.discipline.app.service.CommitmentStatusCheckingService
import io.discipline.app.ui.MainActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

object StatusCheckingLauncher {
    class UserCollector(private val activity: MainActivity) : FlowCollector<User?> {
        override suspend fun emit(value: User?) = when {
            // A null user starts nothing and leaves any running service alone.
            value != null -> launchWithRetries(depth = 3, delay = 250L) { activity.startStatusService() }
            else -> Unit
        }
    }
    /**
     * On a destroyed lifecycle nothing is collected and the call returns at once.
     */
    suspend fun MainActivity.launch(activity: MainActivity) = when {
        lifecycle.currentState != Lifecycle.State.DESTROYED -> lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectStatus(activity)
        }
        else -> Unit
    }
    private suspend fun MainActivity.collectStatus(activity: MainActivity) {
        try {
            userRepository
                .getUserFlow()
                .collect(UserCollector(activity))
        } catch (cancellation: CancellationException) {
            // The cancellation is caught and not rethrown, so this function returns normally after
            // the service is stopped.
            activity.stopService(Intent(activity, CommitmentStatusCheckingService::class.java))
        }
    }
}
