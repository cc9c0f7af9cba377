/*
 * Runs the foreground service, the blocking overlay activity and the notification listener under
 * Robolectric, against commitments stored for a fresh guest. Each test signs in first, then stores
 * commitments and drives the components with usage events, start intents and broadcasts. The work
 * runs in background coroutines and stored-data listeners, so each step waits with waitFor until a
 * notification, a started activity or a stored value changes, and only then asserts on it.
 */
package io.discipline.app.service

import android.app.Notification
import android.app.NotificationManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import io.discipline.app.Background.app
import io.discipline.app.Background.commitments
import io.discipline.app.Background.grantUsageAccess
import io.discipline.app.Background.signIn
import io.discipline.app.Background.startedService
import io.discipline.app.Background.store
import io.discipline.app.Background.stored
import io.discipline.app.Background.waitFor
import io.discipline.app.R
import io.discipline.app.data.model.AppNotInstallConfiguration
import io.discipline.app.data.model.AppPackage
import io.discipline.app.data.model.AppUsageLimitConfiguration
import io.discipline.app.data.model.AppUsagePackage
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentType
import io.discipline.app.ui.MainActivity
import io.discipline.app.ui.overlay.AppOverlayActivity
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The foreground service, the blocking overlay, the notification listener. */
@RunWith(RobolectricTestRunner::class)
class AppUsageEnforcementTest {
    /**
     * The baseline of 60,000 ms is what recorded time is checked to grow past once the game leaves
     * the front.
     */
    private val game = AppUsagePackage("com.example.game", "Game", initialTotalUsageTimeMs = 60_000)

    /**
     * Stores an ongoing limit on the game with a 60 s tolerance and returns the stored id.
     */
    private fun gameLimit(hideNotifications: Boolean = false) = store(Commitment(title = "Less gaming", depositAmount = 10.0,
        type = CommitmentType.AppUsageLimit, endsAt = Instant.now().plusSeconds(86_400),
        configuration = AppUsageLimitConfiguration(apps = listOf(game), toleranceSeconds = 60, hideNotifications = hideNotifications,
            endingTotalUsageSeconds = mapOf(game.packageName to 0L))))

    /**
     * Adds a foreground event to the shadow usage-stats service, as Android would log an app
     * coming to the front.
     */
    private fun moveToForeground(packageName: String, at: Long) =
        shadowOf(app.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
            .addEvent(packageName, at, UsageEvents.Event.MOVE_TO_FOREGROUND)

    @Test
    fun theOngoingNotificationCountsTheCommitmentsAndTheServiceStopsWhenNoneIsLeft() {
        signIn()
        val id = gameLimit()
        // startedService then waits for the start of the service that this launch leads to, and
        // the service is built from that intent.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().resume()
        val service = Robolectric.buildService(ForegroundService::class.java, startedService(ForegroundService::class.java))
            .create().startCommand(0, 1)
        fun notification() = shadowOf(service.get()).lastForegroundNotification

        // The title counts the one stored commitment; the text shows its 10.0 deposit as $10.
        waitFor("the ongoing notification") { notification()?.extras?.getString(Notification.EXTRA_TITLE) == "1 ongoing commitment" }
        assertEquals("Total deposit: \$10", notification()!!.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("channel_1", notification()!!.channelId)

        // Setting endedAt leaves no ongoing commitment, which should make the service stop itself.
        runBlocking { commitments.update(stored(id).copy(endedAt = Instant.now())) }
        waitFor("the service to stop") { shadowOf(service.get()).isStoppedBySelf }
        service.destroy()
        activity.pause().stop().destroy()
    }

    @Test
    fun openingABlockedAppBringsUpTheOverlayAndLeavingItRecordsTheTime() {
        signIn()
        grantUsageAccess()
        val id = gameLimit()
        val service = Robolectric.buildService(ForegroundService::class.java).create().startCommand(0, 1)
        // Events are added only once usage polling is running.
        waitFor("usage polling") { service.get().usagePollingJob?.isActive == true }

        // The game came to the front 29.5 s ago: its event leaves the 30 s window while the game stays in front.
        moveToForeground(game.packageName, System.currentTimeMillis() - 29_500)
        var overlay: Intent? = null
        // Each poll takes one started activity, so activities other than the overlay are consumed
        // and skipped.
        waitFor("the overlay") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == AppOverlayActivity::class.java.name }?.also { overlay = it } != null }
        assertEquals(id, overlay!!.getStringExtra("commit_id"))
        assertEquals(game.packageName, overlay!!.getStringExtra("package_name"))

        // 1.5 s in the game, then another app comes to the front, so the stored usage must grow by
        // at least 1,500 ms.
        Thread.sleep(1_500)
        moveToForeground("com.example.notes", System.currentTimeMillis())
        waitFor("the time in the game to be recorded") {
            (stored(id).configuration as AppUsageLimitConfiguration).apps.single().initialTotalUsageTimeMs >= game.initialTotalUsageTimeMs + 1_500
        }
        service.destroy()

        // The overlay's buttons: open the commitment, or leave the app.
        val shown = Robolectric.buildActivity(AppOverlayActivity::class.java, overlay).setup().get()
        // The game is within its allowance: the overlay says that the commitment blocks it.
        assertEquals("Your commitment blocks opening Game.", shown.requireViewById<TextView>(R.id.overlay_message).text.toString())
        shown.requireViewById<Button>(R.id.overlay_open).performClick()
        val opensCommitment = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opensCommitment.component?.className)
        assertEquals("app://discipline.example/commitment/$id", opensCommitment.dataString)
        // A second overlay is built from the same intent to press its leave button, which is
        // expected to start the home screen.
        Robolectric.buildActivity(AppOverlayActivity::class.java, overlay).setup().get().requireViewById<Button>(R.id.overlay_leave).performClick()
        assertTrue(shadowOf(app).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
    }

    @Test
    fun turningTheScreenOffRecordsTheTimeInABlockedApp() {
        signIn()
        grantUsageAccess()
        val id = gameLimit()
        val service = Robolectric.buildService(ForegroundService::class.java).create().startCommand(0, 1)
        moveToForeground(game.packageName, System.currentTimeMillis())
        waitFor("the overlay") { shadowOf(app).nextStartedActivity?.component?.className == AppOverlayActivity::class.java.name }

        // A screen_state extra of false, delivered as start id 2, stands for the screen turning
        // off.
        service.get().onStartCommand(Intent(app, ForegroundService::class.java).putExtra("screen_state", false), 0, 2)
        waitFor("the time in the game to be recorded") {
            (stored(id).configuration as AppUsageLimitConfiguration).apps.single().initialTotalUsageTimeMs > game.initialTotalUsageTimeMs
        }
        service.destroy()
    }

    @Test
    fun anotherBlockedAppIsCaughtAfterTheCommitmentOfTheAppInFrontEnds() {
        signIn()
        grantUsageAccess()
        val id = gameLimit()
        val video = AppUsagePackage("com.example.video", "Video")
        // A second limit, on the video app, stays ongoing when the game's commitment ends.
        store(Commitment(title = "Less video", type = CommitmentType.AppUsageLimit, endsAt = Instant.now().plusSeconds(86_400),
            configuration = AppUsageLimitConfiguration(apps = listOf(video))))
        val service = Robolectric.buildService(ForegroundService::class.java).create().startCommand(0, 1)
        moveToForeground(game.packageName, System.currentTimeMillis())
        waitFor("the game's overlay") { shadowOf(app).nextStartedActivity?.getStringExtra("package_name") == game.packageName }

        runBlocking { commitments.update(stored(id).copy(endedAt = Instant.now())) }
        // Once the game's commitment ends, only the video app is left in the service's map of
        // blocked packages.
        waitFor("the game to be let go") { service.get().commitmentsByPackage.keys == setOf(video.packageName) }
        Thread.sleep(600)
        moveToForeground(video.packageName, System.currentTimeMillis())
        waitFor("the video's overlay") { shadowOf(app).nextStartedActivity?.getStringExtra("package_name") == video.packageName }
        service.destroy()
    }

    @Test
    fun theListenerCancelsNotificationsOfHiddenAppsAndEndsDetectionWhenUnbound() {
        signIn()
        gameLimit(hideNotifications = true)
        val notInstalled = store(Commitment(title = "No social", type = CommitmentType.AppNotInstall, endsAt = Instant.now().plusSeconds(86_400),
            configuration = AppNotInstallConfiguration(apps = listOf(AppPackage("com.example.social")))))
        val listener = Robolectric.buildService(AppNotificationListenerService::class.java).create()
        val service = listener.get()
        val notification = Notification.Builder(app, "channel_2").setContentTitle("New level").build()
        shadowOf(service).addActiveNotification(game.packageName, 1, notification)
        shadowOf(service).addActiveNotification("com.example.mail", 2, notification)
        service.onListenerConnected()

        waitFor("the game's notification to be cancelled") {
            // Every active notification is posted again on each poll, so the listener can act on
            // it once its commitments are loaded.
            service.activeNotifications.forEach { service.onNotificationPosted(it) }
            service.activeNotifications.map { it.packageName } == listOf("com.example.mail")
        }
        // Unbinding the listener sets isDetectionActive to false in the stored AppNotInstall
        // configuration.
        service.onUnbind(Intent())
        waitFor("detection to end") { !(stored(notInstalled).configuration as AppNotInstallConfiguration).isDetectionActive }
        listener.destroy()
    }

    @Test
    fun bootAndUnblockedNotificationsStartTheService() {
        signIn()
        gameLimit()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        startedService(ForegroundService::class.java)

        // A broadcast saying the app's notifications are no longer blocked is expected to stop the
        // service and then start it again.
        app.sendBroadcast(Intent(NotificationManager.ACTION_APP_BLOCK_STATE_CHANGED).putExtra(NotificationManager.EXTRA_BLOCKED_STATE, false))
        waitFor("the service to be stopped") { shadowOf(app).nextStoppedService?.component?.className == ForegroundService::class.java.name }
        startedService(ForegroundService::class.java)
    }
}
