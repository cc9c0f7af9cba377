/*
 * Drives MainActivity's add-commitment route in Robolectric through Compose test rules and
 * AddFlow's helpers. Every test starts from setUp's fresh guest, who has Alpha installed and usage
 * access granted. configureAppUsageIncrease runs before depositToTreeFundUntilTheEndDate, because
 * the second begins on the deposit step where the first ends. Results are read back from the
 * screen, the latest dialog's shadow, the navigation back stack, or the user's commitments in the
 * Firestore-backed repository. Only the paid test constructs a PlayStoreBilling, and it does so
 * before launching, so its billing service is the one the app's billing client binds to.
 */
package app.ui.commitment2

import android.os.Looper
import android.widget.TimePicker
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.android.billingclient.api.ProxyBillingActivity
import app.ui.commitment2.AddFlow.clickEnabled
import app.ui.commitment2.AddFlow.openEndDatePicker
import app.ui.commitment2.AddFlow.setDeposit
import app.ui.commitment2.AddFlow.waitForText
import com.google.firebase.firestore.FirebaseFirestore
import io.discipline.app.data.model.AppUsageIncreaseConfiguration
import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.data.model.CommitmentType
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The new-commitment flow from MainActivity: the type screen, an app-usage-increase configuration,
 * the deposit steps, and the commit (Play Billing answers that nothing is paid here, unless the test's
 * own Play Store service takes the payment).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AddCommitmentFlowTest {
    /**
     * The empty rule attaches to whatever activity is running, so each test launches MainActivity
     * itself and closes the scenario through use.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        // The guest comes first, since the repository the tests read and the settings they write
        // belong to the signed-in user.
        AddFlow.signInGuest()
        AddFlow.installApp("com.example.alpha", "Alpha")
        // Without this, the commit step asks for usage access instead, as AppUsageConfigureTest
        // shows for its usage limit.
        AddFlow.grantUsageAccess()
    }

    /** From the type screen to the deposit step, with Alpha used at least 6 minutes. */
    private fun configureAppUsageIncrease() {
        compose.onNodeWithText("Use an app more").performClick()
        compose.waitForText("Alpha")
        compose.onNodeWithText("Alpha").performClick()
        compose.onNodeWithText("Done").performClick()
        // The minimum starts at 5 minutes; clicking it opens a picker where 6 is chosen and OK
        // confirms it, so the label turns to 6 minutes and the saved minAppUsageMinutes is 6.
        compose.onNodeWithText("5 minutes").performClick()
        compose.onNodeWithText("6").performClick()
        compose.onNodeWithText("OK").performClick()
        compose.waitForText("6 minutes")
        // clickEnabled waits up to 10 seconds for an enabled, clickable Continue rather than
        // clicking a node that cannot yet take the click.
        compose.clickEnabled("Continue")
        // "Use Alpha" is the title built from the chosen app; the no-deposit test finds the same
        // title on the saved commitment.
        compose.waitForText("Use Alpha")
    }

    /** A $20 deposit to Tree Fund, then the end-date picker open at its time step. */
    private fun depositToTreeFundUntilTheEndDate() {
        // A value of 20 sets the slider through its SetProgress action; the paid test later reads
        // it back as a depositAmount of 20.0.
        compose.setDeposit(20f)
        compose.onNodeWithText("Select A Charity").performClick()
        compose.waitForText("Tree Fund")
        compose.onNodeWithText("Tree Fund").performClick()
        // The helper returns with the picker dialog showing its time step, which callers either
        // change or accept with Select.
        compose.openEndDatePicker()
    }

    @Test
    fun theTitlesEditButtonOpensItsDialogWithTheFieldFocused() {
        AddFlow.launch("add-commitment").use {
            configureAppUsageIncrease()
            // A focused field never lets Robolectric idle, so the clock stands still from here.
            compose.mainClock.autoAdvance = false
            compose.onNodeWithContentDescription("Edit title").performClick()
            // Six frames of 16 ms each, about 96 ms of Compose time and the same on the main
            // looper, let the dialog open and the field take focus without waiting for an idle.
            repeat(6) {
                compose.mainClock.advanceTimeByFrame()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            }
            // The dialog is open, its field focused (Compose's own lookups would wait for an idle).
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            assertNotNull(dialog.window!!.decorView.findFocus())
        }
    }

    @Test
    fun anEndDateInThePastShowsTheScreensError() {
        // The picker offers an hour from now; 00:00 of that day is past unless that day is tomorrow.
        assumeTrue(LocalDateTime.now().plusHours(1).toLocalDate() == LocalDateTime.now().toLocalDate())
        AddFlow.launch("add-commitment").use {
            configureAppUsageIncrease()
            depositToTreeFundUntilTheEndDate()
            // Setting 00:00 on the picker's date gives a time already past, because the assumption
            // above keeps that date today.
            findTimePicker(ShadowDialog.getLatestDialog().window!!.decorView).apply { hour = 0; minute = 0 }
            compose.onNodeWithText("Select").performClick()
            compose.waitForText("Ending date must be in the future")
        }
    }

    @Test
    fun anUnpaidDepositSavesNothingAndTheScreenSaysSo() {
        AddFlow.launch("add-commitment").use {
            configureAppUsageIncrease()
            depositToTreeFundUntilTheEndDate()
            compose.onNodeWithText("Select").performClick()
            compose.clickEnabled("Commit")
            // With no PlayStoreBilling registered, the billing service cannot be bound; the wait
            // is twice the helper's default of 10 seconds.
            compose.waitForText("Unable to connect to Google Play Store. Please try again later.", 20_000)
            // An empty first emission of the user's commitments shows that nothing was written for
            // the unpaid deposit.
            assertTrue(runBlocking { AddFlow.repository().getAll().first() }.isEmpty())
        }
    }

    @Test
    fun aPurchaseTheTestCompletesSavesTheCommitmentWithItsOrderAndHomeShowsIt() {
        // Constructing it registers the billing service binding, so this must happen before launch
        // makes the app connect.
        val billing = PlayStoreBilling()
        AddFlow.launch("add-commitment").use { scenario ->
            configureAppUsageIncrease()
            depositToTreeFundUntilTheEndDate()
            compose.onNodeWithText("Select").performClick()
            compose.clickEnabled("Commit")
            // The intent is peeked rather than taken, so pay can take the same
            // ProxyBillingActivity intent from the queue next.
            compose.waitUntil(20_000) {
                var opened = false
                scenario.onActivity { opened = shadowOf(it).peekNextStartedActivity()?.component?.className == ProxyBillingActivity::class.java.name }
                opened
            }
            // pay returns the order GPA.0001 through the proxy activity's result, which the checks
            // below expect on the saved commitment.
            scenario.onActivity { billing.pay(it) }
            compose.waitUntil(20_000) { AddFlow.currentRoute(scenario)?.startsWith("home") == true }
            compose.waitForText("Use Alpha")

            // single() fails unless exactly one commitment was saved for the guest.
            val saved = runBlocking { AddFlow.repository().getAll().first() }.single()
            assertEquals("GPA.0001", saved.orderId)
            assertEquals(CommitmentStatus.Active, saved.status)
            // The app's own purchase observer heard the payment too, and asked no refund for it.
            assertFalse(FirebaseFirestore.getInstance().collection("refunds").document("GPA.0001").get().result.exists())
            assertEquals(20.0, saved.depositAmount, 0.0)
            assertEquals("tree-fund", saved.depositRecipient.entity_id)
            assertEquals(CommitmentType.AppUsageIncrease, saved.type)
        }
    }

    @Test
    fun aCommitmentWithoutDepositIsSavedWithItsValuesAndHomeSelectsIt() {
        // The charity is set before launch, so the recipient step comes up already filled and no
        // charity click is needed.
        runBlocking { AddFlow.app.component.settingsProvider.get().updateSetting("favorite_charity", "book-bridge") }
        AddFlow.launch("add-commitment").use { scenario ->
            configureAppUsageIncrease()
            // A zero deposit commits without any purchase, which the empty orderId below confirms.
            compose.setDeposit(0f)
            // The default charity fills the recipient step by itself.
            compose.waitForText("Book Bridge")
            compose.openEndDatePicker()
            compose.onNodeWithText("Select").performClick()
            compose.clickEnabled("Commit")
            compose.waitUntil(10_000) { AddFlow.currentRoute(scenario)?.startsWith("home") == true }

            val saved = runBlocking { AddFlow.repository().getAll().first() }.single()
            var selectedId: String? = null
            // The home route's selectedId argument must equal the new commitment's id for home to
            // show it selected.
            scenario.onActivity { selectedId = it.navController.currentBackStackEntry?.arguments?.getString("selectedId") }
            assertEquals(saved.id, selectedId)
            assertEquals("Use Alpha", saved.title)
            assertEquals(CommitmentType.AppUsageIncrease, saved.type)
            assertEquals(CommitmentStatus.Active, saved.status)
            assertEquals(0.0, saved.depositAmount, 0.0)
            assertEquals("", saved.orderId)
            assertEquals("book-bridge", saved.depositRecipient.entity_id)
            // The cast fails the test if the saved configuration is not of the app-usage-increase
            // type.
            val config = saved.configuration as AppUsageIncreaseConfiguration
            assertEquals(listOf("com.example.alpha"), config.apps.map { it.packageName })
            assertEquals(6, config.minAppUsageMinutes)
        }
    }

    /**
     * Searches depth first. A TimePicker is returned as is. Any other view is cast to a ViewGroup
     * and its children are tried in order, with runCatching turning a child's failure into null. A
     * leaf TextView, for example, throws ClassCastException inside its parent's runCatching and is
     * skipped. If no child yields a picker, firstNotNullOf throws NoSuchElementException.
     */
    private fun findTimePicker(view: View): TimePicker = (view as? TimePicker)
        ?: (0 until (view as ViewGroup).childCount).firstNotNullOf { i -> runCatching { findTimePicker(view.getChildAt(i)) }.getOrNull() }
}
