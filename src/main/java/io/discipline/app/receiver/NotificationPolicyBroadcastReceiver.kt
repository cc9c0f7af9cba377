/*
 * Reacts to the system broadcasts sent when notifications are blocked or unblocked for a channel,
 * a channel group or the whole app. A blocked change only logs. An unblock launches IO work that
 * stops and then restarts the foreground service, but only for a signed-in user with at least one
 * ongoing commitment. Errors in that work are logged and not rethrown, and the coroutine cancels
 * its own scope once it ends. Other actions are ignored.
 */
package io.discipline.app.receiver

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.util.Log
import dagger.hilt.android.AndroidEntryPoint
import io.discipline.app.service.ForegroundService
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import receivers.BaseReceiver
import app.repository.CommitmentRepository
import app.repository.UserRepository
import app.auth.logTag

@AndroidEntryPoint
class NotificationPolicyBroadcastReceiver : BaseReceiver() {
    @Inject
    lateinit var commitmentRepository: CommitmentRepository

    @Inject
    lateinit var userRepository: UserRepository

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        when (intent.action) {
            NotificationManager.ACTION_NOTIFICATION_CHANNEL_BLOCK_STATE_CHANGED,
            NotificationManager.ACTION_NOTIFICATION_CHANNEL_GROUP_BLOCK_STATE_CHANGED,
            NotificationManager.ACTION_APP_BLOCK_STATE_CHANGED,
            -> {
                Log.i(
                    "# default_app_logger",
                    arrayOf<Any?>("Notification policy changed", logTag)
                        .joinToString(", ", "[", "]") { it.toString() },
                )
                // A broadcast without EXTRA_BLOCKED_STATE reads as false, so it is treated as an
                // unblock and goes on to the restart.
                val blocked =
                    intent.getBooleanExtra(NotificationManager.EXTRA_BLOCKED_STATE, false)
                if (blocked) return
                // A new scope on Dispatchers.IO is made for each broadcast, and nothing else
                // cancels it, so the finally block does.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        Log.i(
                            "# default_app_logger",
                            arrayOf<Any?>(
                                "Notification policy changed, restarting foreground service",
                                logTag,
                            ).joinToString(", ", "[", "]") { it.toString() },
                        )
                        val user = userRepository.getCurrentUser()
                        if (user != null) {
                            val commitments = commitmentRepository.getOngoing()
                                .first()
                            // The restart happens only when first() returns a non-empty snapshot
                            // of ongoing commitments.
                            if (commitments.isNotEmpty()) {
                                // Stopping before starting makes the service go through a fresh
                                // start instead of only receiving another start request.
                                context.stopService(
                                    Intent(
                                        context,
                                        ForegroundService::class.java,
                                    ),
                                )
                                context.startForegroundService(
                                    Intent(
                                        context,
                                        ForegroundService::class.java,
                                    ),
                                )
                            }
                        }
                    } catch (e: Throwable) {
                        // Any Throwable, including a failed service start, is logged with its
                        // message and swallowed.
                        Log.e(
                            "# $logTag",
                            arrayOf<Any?>(e.message.toString())
                                .joinToString(", ", "[", "]") { it.toString() },
                        )
                    } finally {
                        // Cancels this broadcast's own scope after either success or failure.
                        cancel()
                    }
                }
            }
        }
    }
}
