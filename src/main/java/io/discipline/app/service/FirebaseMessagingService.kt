/*
 * Turns incoming push messages about a commitment into local notifications that deep-link to that
 * commitment in MainActivity, and passes refreshed push tokens to the analytics tracker's
 * AppsFlyer uninstall tracking. A notification appears only when the message has a commitmentId
 * and a notification payload with a title, and a user is signed in.
 */
package io.discipline.app.service

import app.analytics.AnalyticsTracker
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import androidx.core.net.toUri
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import app.service.jobs.HiltFirebaseMessagingService
import io.discipline.app.ui.MainActivity
import javax.inject.Inject
import app.repository.UserRepository
import app.auth.NotificationHelper

@AndroidEntryPoint
class FirebaseMessagingService : HiltFirebaseMessagingService() {
    @Inject
    lateinit var notificationHelper: NotificationHelper

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var analyticsReporter: AnalyticsTracker

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val commitmentId = data["commitmentId"]
        // Data-only messages, which have no notification payload, are dropped.
        val notification = message.notification ?: return


        if (commitmentId != null) {
            val title = notification.title ?: return
            // A missing body shows as empty text, while a missing title drops the message.
            val body = notification.body ?: ""
            if (userRepository.getCurrentUser() != null) {
                // Builds a back stack from MainActivity's declared parents, so pressing back after
                // the deep link stays inside the app.
                val pendingIntent = TaskStackBuilder.create(this).run {
                    addNextIntentWithParentStack(
                        Intent(
                            Intent.ACTION_VIEW,
                            "app://discipline.example/commitment/$commitmentId".toUri(),
                            this@FirebaseMessagingService,
                            MainActivity::class.java,
                        )
                    )
                    // FLAG_IMMUTABLE stops receivers from altering the intent, and
                    // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing
                    // PendingIntent.
                    getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                }
                notificationHelper.showNotification(
                    title,
                    body,
                    pendingIntent
                )
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        analyticsReporter.appsFlyer.updateServerUninstallToken(analyticsReporter.context, token)
    }
}
