/*
 * Drives the app's background entry points under Robolectric and checks what the user would see. A
 * reminder alarm and a push message must each post a notification whose tap opens the commitment's
 * deep link. A held Play purchase found when MainActivity connects must either activate its stored
 * commitment or be written to refunds. Fake update managers must open their update flows, and
 * starting MainActivity must write the user's device document. Each test signs in first, stores
 * data through the shared Background helpers, then polls with waitFor because the app's Firestore
 * writes and service work finish asynchronously.
 */
package io.discipline.app.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import app.auth.AppUpdateController
import app.ui.commitment2.PlayStoreBilling
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.RemoteMessage
import io.discipline.app.Background.DEVICE
import io.discipline.app.Background.app
import io.discipline.app.Background.fireAlarm
import io.discipline.app.Background.signIn
import io.discipline.app.Background.startedService
import io.discipline.app.Background.store
import io.discipline.app.Background.stored
import io.discipline.app.Background.waitFor
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.data.model.CommitmentType
import io.discipline.app.data.model.Reminder
import io.discipline.app.data.model.VisitLocationConfiguration
import io.discipline.app.ui.MainActivity
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Reminders, push messages, purchases, in-app updates and device registration. */
@RunWith(RobolectricTestRunner::class)
class RemindersPushPurchasesTest {
    /**
     * Stores an Active visit-location commitment that ends two days from now by default and
     * returns the id that store gives back. Tests override only the status, order id or reminder
     * they exercise.
     */
    private fun gym(endsAt: Instant = Instant.now().plus(2, ChronoUnit.DAYS), status: CommitmentStatus = CommitmentStatus.Active,
        orderId: String = "", reminder: Reminder? = null) = store(Commitment(title = "Gym", type = CommitmentType.VisitLocation,
        configuration = VisitLocationConfiguration(name = "Gym"), endsAt = endsAt, status = status, orderId = orderId, reminder = reminder))

    /**
     * A getter, so every read takes the shadow of the current NotificationManager and sees the
     * notifications posted up to that moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** The deep link that the notification's tap opens. */
    private fun opens(notification: Notification): Intent = shadowOf(notification.contentIntent).savedIntents.last()

    @Test
    fun theReminderAlarmPostsCommitmentEndingWithALinkToTheCommitment() {
        val uid = signIn()
        // Grants the runtime notification permission up front so that posting is not refused on
        // API levels where it applies.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A commitment without an end time, first in the store's id order: it gets no check or reminder.
        FirebaseFirestore.getInstance().collection("users").document(uid).collection("commitments").document("0").set(Commitment(title = "Open").serialize())
        // The reminder is given as an amount and a ChronoUnit, here 1 and DAYS, on a commitment
        // that ends in two days. The returned id is what the deep link must carry.
        val id = gym(reminder = Reminder(1, ChronoUnit.DAYS))
        // The reminders of the commitments are set (again) on boot.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // fireAlarm is retried until it no longer throws, so the test waits for the boot
        // broadcast's handling to have set an alarm for ReminderNotificationService instead of
        // assuming it ran at once.
        waitFor("the reminder alarm") { runCatching { fireAlarm(ReminderNotificationService::class.java) }.isSuccess }
        // The service is then built from the intent that startedService returns and given one
        // start command. Its notification appears later, hence the wait below.
        Robolectric.buildService(ReminderNotificationService::class.java, startedService(ReminderNotificationService::class.java))
            .create().startCommand(0, 1)

        // Both the wait and the read look the notification up by id 3.
        waitFor("the reminder") { notifications.getNotification(3) != null }
        val reminder = notifications.getNotification(3)
        // The reminder uses channel_3, while the push test below expects channel_2 for the same
        // notification id.
        assertEquals("channel_3", reminder.channelId)
        assertTrue(reminder.extras.getString(Notification.EXTRA_TITLE)!!.startsWith("Commitment ending"))
        assertEquals("Gym", reminder.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("app://discipline.example/commitment/$id", opens(reminder).dataString)
    }

    @Test
    fun aPushMessageAboutACommitmentIsShownWithALinkToIt() {
        signIn()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The bundle holds the commitmentId data field next to the notification title and body
        // keys that RemoteMessage reads.
        val message = RemoteMessage(Bundle().apply {
            putString("commitmentId", "c42")
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Your commitment ends today")
            putString("gcm.n.body", "Keep going")
        })
        // onMessageReceived is called directly on a created service, so no real delivery is
        // involved. The notification is read with no wait afterwards, so it must be posted during
        // this call.
        Robolectric.buildService(FirebaseMessagingService::class.java).create().get().onMessageReceived(message)

        val shown = notifications.getNotification(3)
        assertEquals("channel_2", shown.channelId)
        assertEquals("Your commitment ends today", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("app://discipline.example/commitment/c42", opens(shown).dataString)
    }

    /** MainActivity, started with the store holding the purchase of [orderId], connects to it. */
    private fun startWithHeldPurchase(orderId: String): ActivityController<MainActivity> {
        // The order id is added to held on a fresh PlayStoreBilling before MainActivity is built,
        // so that the purchase is present when the activity connects.
        PlayStoreBilling().held += orderId
        // The controller is returned resumed, and each caller pauses, stops and destroys it after
        // its wait.
        return Robolectric.buildActivity(MainActivity::class.java).create().start().resume()
    }

    @Test
    fun aPurchaseFoundOnConnectingActivatesItsInactiveCommitment() {
        signIn()
        // An Inactive commitment that carries the same order id the store will hold, GPA.1.
        val id = gym(status = CommitmentStatus.Inactive, orderId = "GPA.1")
        val activity = startWithHeldPurchase("GPA.1")
        // Activation is awaited, and the commitment must also have gained a start time.
        waitFor("the commitment to be activated") { stored(id).status == CommitmentStatus.Active }
        assertNotNull(stored(id).startedAt)
        activity.pause().stop().destroy()
    }

    @Test
    fun aPurchaseFoundOnConnectingWithoutACommitmentIsRefunded() {
        signIn()
        // No stored commitment carries GPA.2, so the purchase has nothing to activate.
        val activity = startWithHeldPurchase("GPA.2")
        // The refunds collection is keyed by order id. Each poll issues a new get and reads its
        // result.
        waitFor("the refund") { FirebaseFirestore.getInstance().collection("refunds").document("GPA.2").get().result.exists() }
        activity.pause().stop().destroy()
    }

    @Test
    fun anAvailableUpdateStartsTheUpdateFlow() {
        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().get()
        // The flexible fake offers version 2 with seven days of staleness, and the immediate fake
        // offers version 2 with priority 5. Each scenario gets its own fake and controller so the
        // two flows do not interfere.
        val flexible = FakeAppUpdateManager(activity).apply { setUpdateAvailable(2, AppUpdateType.FLEXIBLE); setClientVersionStalenessDays(7) }
        val immediate = FakeAppUpdateManager(activity).apply { setUpdateAvailable(2, AppUpdateType.IMMEDIATE); setUpdatePriority(5) }
        // The controllers are only constructed, never kept or called again, so construction alone
        // must start the update check.
        AppUpdateController(activity, flexible)
        AppUpdateController(activity, immediate)
        // Idling the main looper delivers the fakes' pending results, so both flows are open
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(flexible.isConfirmationDialogVisible)
        assertTrue(immediate.isImmediateFlowVisible)
    }

    @Test
    fun theSignedInUsersDeviceIsRegistered() {
        val uid = signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().resume()
        // The device document sits under the user's devices collection with DEVICE as its id.
        val device = FirebaseFirestore.getInstance().collection("users").document(uid).collection("devices").document(DEVICE)

        waitFor("the device") { device.get().result.exists() }
        // deviceModel must equal Build.MODEL as Robolectric reports it.
        assertEquals(Build.MODEL, device.get().result.data!!["deviceModel"])
        activity.pause().stop().destroy()
    }
}
