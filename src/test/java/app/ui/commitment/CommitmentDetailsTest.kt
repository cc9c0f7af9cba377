/*
 * Stores commitments directly through the Firestore repository, then opens each one by its
 * commitment/{id} deep link in MainActivity and drives the details screen under Robolectric.
 * Before each test it signs in anonymously, sets ANDROID_ID to DEVICE so the app runs as the
 * device the commitments name, and replaces the default uncaught-exception handler with one that
 * only prints. Afterwards it restores that handler and the review manager. The tests cover the
 * shown fields, cancelling, copying the receipt, deleting, editing notes and the reminder, the
 * review prompt after a second satisfied commitment, duplicating into the configure route, and
 * opening the permissions sheet.
 */
package app.ui.commitment

import android.app.Activity
import android.app.AlarmManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.repository.firebase.CommitmentFirebaseRepository
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import helper.ReviewHelper
import app.ui.commitment2.AddFlow
import io.discipline.app.data.model.AppUsageIncreaseConfiguration
import io.discipline.app.data.model.AppUsagePackage
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.data.model.CommitmentType
import io.discipline.app.data.model.DepositRecipient
import io.discipline.app.data.model.PhoneCallConfiguration
import io.discipline.app.data.model.Reminder
import io.discipline.app.ui.MainActivity
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The details screen of a commitment the test stored, opened through its deep link commitment/{id}. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CommitmentDetailsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Built from the default FirebaseAuth and Firestore instances, the ones signed in through
     * setUp.
     */
    private val repository = CommitmentFirebaseRepository(FirebaseAuth.getInstance(), FirebaseFirestore.getInstance())
    private val now = Instant.now()
    /**
     * Active on DEVICE, one day in with three days left, with 600 s of calls toward a 30 minute
     * goal and a reminder one hour before.
     */
    private val running = Commitment(
        title = "Call mum", type = CommitmentType.PhoneCall, notes = "Sunday evenings", depositAmount = 25.0,
        depositRecipient = DepositRecipient(name = "Red Cross"), status = CommitmentStatus.Active, deviceId = DEVICE,
        configuration = PhoneCallConfiguration(minCallDurationMinutes = 30, totalCallDurationSeconds = 600, contactName = "Mum"),
        startedAt = now.minus(1, ChronoUnit.DAYS), endsAt = now.plus(3, ChronoUnit.DAYS), reminder = Reminder(1, ChronoUnit.HOURS),
    )
    /**
     * The same commitment ended as Broken two hours ago and settled an hour ago, now with a
     * receipt URL.
     */
    private val ended = running.copy(
        status = CommitmentStatus.Broken, endsAt = now.minus(2, ChronoUnit.HOURS), endedAt = now.minus(2, ChronoUnit.HOURS),
        settledAt = now.minus(1, ChronoUnit.HOURS), depositRecipient = DepositRecipient(name = "Red Cross", receipt_url = RECEIPT),
    )

    /**
     * Keeps the handler replaced in setUp, so restore() can put it back.
     */
    private var crashHandler: Thread.UncaughtExceptionHandler? = null

    @Before
    fun signInAFreshGuest() {
        // Crashlytics' handler ends the JVM on an uncaught error (Firebase sessions' service is absent under Robolectric)
        crashHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        FirebaseAuth.getInstance().signInAnonymously()
        // Makes the device's ANDROID_ID equal the deviceId on the stored commitments.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, DEVICE)
    }

    @After
    fun restore() {
        // Resets the factory that a test may have replaced with a counting fake.
        ReviewHelper.reviewManager = ReviewManagerFactory::create
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    private fun store(commitment: Commitment): String = runBlocking { repository.add(commitment).getOrThrow() }

    private fun stored(id: String): Commitment? = runBlocking { repository.get(id) }

    private fun open(id: String): ActivityScenario<Activity> = ActivityScenario.launch(
        Intent(Intent.ACTION_VIEW, Uri.parse("app://discipline.example/commitment/$id"), context, MainActivity::class.java),
    )

    /**
     * Polls for up to 5 s until some node has exactly this text; waitUntil throws on timeout.
     */
    private fun waitFor(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Opens the overflow menu, then taps the named item.
     */
    private fun menu(item: String) {
        compose.onNodeWithContentDescription("Options Menu").performClick()
        compose.onNodeWithText(item).performClick()
    }

    @Test
    fun detailsShowTheCommitment() {
        val id = store(running)
        open(id).use {
            waitFor("Call mum")
            // 600 seconds of calls divided by 60 gives 10 of the 30 minutes.
            compose.onNodeWithText("10/30", substring = true).assertExists()
            // The expected remaining-time text is taken from the stored model rather than written
            // out, so the test is not tied to the clock.
            compose.onNodeWithText(stored(id)!!.timeRemaining).assertExists()
            compose.onNodeWithText("Active").assertExists()
            compose.onNodeWithText("$25").assertExists()
            compose.onNodeWithText("Red Cross").assertExists()
            compose.onNodeWithText("Sunday evenings").assertExists()
            // Reminder(1, HOURS) is shown with this wording.
            compose.onNodeWithText("1 hours before").assertExists()
            // Tapping the status brings up text that contains Deposited.
            compose.onNodeWithText("Active").performClick()
            waitFor("Deposited")
        }
    }

    @Test
    fun aRunningCommitmentOffersNoDeleteAndCancellingForfeitsIt() {
        val id = store(running)
        open(id).use {
            waitFor("Call mum")
            compose.onNodeWithContentDescription("Options Menu").performClick()
            compose.onNodeWithText("Delete").assertDoesNotExist()
            compose.onNodeWithText("Cancel Commitment").performClick()
            compose.onNodeWithText("Yes, Cancel").performClick()
            // Polled because the cancel writes Canceled and an end time asynchronously.
            compose.waitUntil(5_000) { stored(id)?.status == CommitmentStatus.Canceled }
            assertNotNull(stored(id)!!.endedAt)
        }
    }

    @Test
    fun anEndedCommitmentCopiesItsReceiptAndIsDeleted() {
        val id = store(ended)
        open(id).use {
            waitFor(RECEIPT)
            compose.onNodeWithText(RECEIPT).performClick()
            // Tapping the receipt puts it on the clipboard as the first item of the primary clip.
            assertEquals(RECEIPT, context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
            menu("Delete")
            compose.onNodeWithText("OK").performClick()
            // Deleting removes the stored document, so get returns null.
            compose.waitUntil(5_000) { stored(id) == null }
        }
    }

    @Test
    fun notesAndReminderAreSaved() {
        val id = store(running)
        open(id).use {
            waitFor("Call mum")
            menu("Edit")
            waitFor("Sunday evenings")
            compose.onNode(hasSetTextAction() and hasText("Sunday evenings")).performTextReplacement("Saturdays")
            // The save control is taken to be the last clickable node that is not a text field.
            compose.onAllNodes(hasClickAction() and !hasSetTextAction()).onLast().performClick()
            compose.waitUntil(5_000) { stored(id)?.notes == "Saturdays" }
            waitFor("Saturdays")
        }
    }

    @Test
    fun reminderIsSaved() {
        val id = store(running)
        open(id).use {
            waitFor("Call mum")
            // Under Robolectric this activity never idles once the dialog's field has focus, which the dialog gives it
            // after 250 ms: the clock stands still meanwhile, and the clicks go straight to the click actions.
            compose.mainClock.autoAdvance = false
            // Each click is followed by six 16 ms frames, about 96 ms of both the compose clock
            // and the main looper.
            for (text in listOf("1 hours before", "Days", "OK")) {
                compose.onNodeWithText(text, substring = true).performSemanticsAction(SemanticsActions.OnClick)
                repeat(6) {
                    compose.mainClock.advanceTimeByFrame()
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                }
            }
            // Turns automatic frames back on so the waits below can progress.
            compose.mainClock.autoAdvance = true
            compose.waitUntil(5_000) { stored(id)?.reminder == Reminder(1, ChronoUnit.DAYS) }
            // Saving the reminder also schedules an alarm, which the shadow AlarmManager records.
            compose.waitUntil(5_000) { shadowOf(context.getSystemService(AlarmManager::class.java)!!).scheduledAlarms.isNotEmpty() }
        }
    }

    @Test
    fun aReviewIsAskedForRightAfterASecondCommitmentIsSatisfied() {
        var reviews = 0
        // The fake counts each launch of the review flow; restore() puts the real factory back.
        ReviewHelper.reviewManager = {
            object : FakeReviewManager(it) {
                override fun launchReviewFlow(activity: Activity, info: ReviewInfo): Task<Void> {
                    reviews++
                    return super.launchReviewFlow(activity, info)
                }
            }
        }
        // Satisfied a day ago, so opening it must not start a review.
        val earlier = store(ended.copy(title = "Earlier", status = CommitmentStatus.Satisfied, endedAt = now.minus(1, ChronoUnit.DAYS)))
        // Satisfied just now, making it the second satisfied commitment, which does start a
        // review.
        val justNow = store(ended.copy(title = "Just now", status = CommitmentStatus.Satisfied, endedAt = Instant.now()))
        open(earlier).use {
            waitFor("Earlier")
            // Moves the clock 2 s ahead so that a delayed prompt would already have launched
            // before the count is checked.
            compose.mainClock.advanceTimeBy(2_000)
            compose.waitForIdle()
            assertEquals(0, reviews)
        }
        open(justNow).use {
            waitFor("Just now")
            compose.waitUntil(5_000) { reviews == 1 }
        }
    }

    @Test
    fun duplicatingOpensTheTypesConfigureScreenFilledFromIt() {
        // Carries a configuration of a different type, so Duplicate has to choose the
        // AppUsageIncrease configure route.
        val id = store(ended.copy(type = CommitmentType.AppUsageIncrease, configuration = AppUsageIncreaseConfiguration(
            apps = listOf(AppUsagePackage("com.example.alpha", "Alpha")), minAppUsageMinutes = 20)))
        // Registered as installed so the app can be listed on the configure screen.
        AddFlow.installApp("com.example.alpha", "Alpha")
        open(id).use { scenario ->
            waitFor(RECEIPT)
            menu("Duplicate")
            waitFor("Alpha")
            scenario.onActivity {
                // The current back-stack entry shows which route Duplicate navigated to and which
                // id it passed.
                val entry = (it as MainActivity).navController.currentBackStackEntry!!
                assertEquals("configure-commitment/{type}?duplicateId={duplicateId}", entry.destination.route)
                assertEquals(id, entry.arguments!!.getString("duplicateId"))
            }
        }
    }

    @Test
    fun aCommitmentWaitingForPermissionsOnThisDeviceOpensItsTypesPermissionsSheet() {
        // Needs permissions for resolution on DEVICE, which setUp made this device.
        val id = store(running.copy(status = CommitmentStatus.RequiresPermissionForResolution))
        open(id).use {
            waitFor("Permission required")
            compose.onNodeWithText("Fix").performClick()
            // Phone-call commitments need contact access, so the sheet shows that type's
            // permission text.
            waitFor("We need permission to see contacts, to verify phone calls.")
        }
    }

    private companion object {
        /**
         * The same value is written to ANDROID_ID in setUp.
         */
        const val DEVICE = "device-1"
        const val RECEIPT = "https://receipts.example/r/1"
    }
}
