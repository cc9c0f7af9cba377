/*
 * Runs MainActivity from its launch intent on a 411×891 dp screen with native graphics and checks
 * a signed-in user's home list. It covers the Ongoing and Completed filters, their empty states,
 * the profile badge, navigation routes and the commitmentId launch extra. Commitments are written
 * through CommitmentFirebaseRepository before or during a launch. The screen is then polled for
 * text, because the list loads asynchronously. badgeShown and route read from the running activity
 * through ActivityScenario.onActivity. The badge check draws the whole window into a bitmap.
 */
package io.discipline.app.ui

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.repository.firebase.CommitmentFirebaseRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import io.discipline.app.App
import io.discipline.app.preparePhoneHost
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentStatus
import java.time.Instant
import java.time.temporal.ChronoUnit.DAYS
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The home list of a signed-in user, from MainActivity, on commitments stored through the app's repository. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class HomeTest {
    /**
     * An empty rule: it sets no content of its own and only reaches the Compose hierarchy of the
     * activity each test launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * One instant per test instance, so the start, end and ended times of a test's commitments are
     * consistent with each other.
     */
    private val now = Instant.now()

    @Before
    fun prepare() = preparePhoneHost()

    /**
     * Adds each commitment for the current user and blocks until it is stored. getOrThrow fails
     * the test on any add error.
     */
    private fun add(vararg commitments: Commitment) = runBlocking {
        val repository = CommitmentFirebaseRepository(FirebaseAuth.getInstance(), FirebaseFirestore.getInstance())
        commitments.forEach { repository.add(it).getOrThrow() }
    }

    /**
     * Starts now and ends in two days, so the commitment counts as ongoing. The status defaults to
     * Active.
     */
    private fun ongoing(title: String, deposit: Double, status: CommitmentStatus = CommitmentStatus.Active) =
        Commitment(title = title, depositAmount = deposit, status = status, startedAt = now, endsAt = now.plus(2, DAYS))

    /**
     * Launches through the package's launch intent, the same path as opening the app from the
     * launcher.
     */
    private fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)

    /**
     * Waits up to five seconds for at least one node whose text equals the given text. It does not
     * check how many nodes match.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun listShowsTheUsersCommitmentsByFilter() {
        FirebaseAuth.getInstance().signInAnonymously()
        // Two ongoing commitments, one of them needing a permission, and one that ended a day ago.
        // Only the first two belong under Ongoing.
        add(
            ongoing("Read every evening", 25.0),
            ongoing("Call grandma", 10.0, CommitmentStatus.RequiresPermissionForResolution),
            Commitment(title = "No games", depositAmount = 40.0, status = CommitmentStatus.Satisfied,
                startedAt = now.minus(5, DAYS), endsAt = now.minus(1, DAYS), endedAt = now.minus(1, DAYS)),
        )
        launch().use {
            waitForText("Read every evening")
            // Deposits are shown as whole dollars: 25.0 appears as $25.
            compose.onNodeWithText("$25").assertExists()
            compose.onNodeWithText("Call grandma").assertExists()
            compose.onNodeWithText("$10").assertExists()
            // The substring "Ends " appears once per ongoing item, so the count is two.
            compose.onAllNodesWithText("Ends ", substring = true).assertCountEquals(2)
            // Only the commitment in RequiresPermissionForResolution carries the permission icon.
            compose.onAllNodesWithContentDescription("Needs a permission").assertCountEquals(1)
            compose.onNodeWithText("No games").assertDoesNotExist()

            // Switching to Completed shows the ended commitment with its "Ended" text and hides
            // the ongoing ones.
            compose.onNodeWithText("Completed").performClick()
            waitForText("No games")
            compose.onNodeWithText("$40").assertExists()
            compose.onNodeWithText("Ended ", substring = true).assertExists()
            compose.onNodeWithText("Read every evening").assertDoesNotExist()

            // Switching back to Ongoing restores the first list without the completed item.
            compose.onNodeWithText("Ongoing").performClick()
            waitForText("Read every evening")
            compose.onNodeWithText("No games").assertDoesNotExist()
        }
    }

    @Test
    fun emptyStatesFollowTheFilter() {
        FirebaseAuth.getInstance().signInAnonymously()
        launch().use {
            // With nothing stored, Ongoing shows its empty text and the Completed filter is not
            // offered at all.
            waitForText("No active commitments")
            compose.onNodeWithText("Completed").assertDoesNotExist()

            // An add while the screen is open must reach the list, and the Completed filter must
            // then become available.
            add(ongoing("Walk daily", 5.0))
            waitForText("Walk daily")
            compose.onNodeWithText("Completed").performClick()
            // Completed now has its own empty text, because nothing has ended.
            waitForText("No completed commitments yet.")
        }
    }

    @Test
    fun profileBadgeForAGuestWithCommitmentsWhoHasNotSeenIt() {
        FirebaseAuth.getInstance().signInAnonymously()
        // badgeShown adds a commitment first, so this guest has commitments and has not yet seen
        // the badge.
        assertTrue(badgeShown())
    }

    @Test
    fun noProfileBadgeOnceSeen() {
        FirebaseAuth.getInstance().signInAnonymously()
        // Marks the guest badge as seen in settings before badgeShown opens home.
        runBlocking { (context as App).component.settingsProvider.get().setHasSeenGuestProfileBadge() }
        assertFalse(badgeShown())
    }

    @Test
    fun noProfileBadgeForAGoogleUser() {
        // A credential built from a random address, so each run signs in a different Google user.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("u${UUID.randomUUID()}@gmail.com", null))
        assertFalse(badgeShown())
    }

    /** Opens home for the signed-in user with one commitment; whether the profile icon carries the (error-coloured) badge. */
    private fun badgeShown(): Boolean {
        // A random title, so that waitForText matches only this call's item.
        val title = "Commitment ${UUID.randomUUID()}"
        add(ongoing(title, 5.0))
        return launch().use { scenario ->
            waitForText(title)
            // The badge is recognised by exact pixel colour: the light scheme's error colour as
            // ARGB.
            val badge = lightColorScheme().error.toArgb()
            // The badge follows the list's loading and a settings read: give both time.
            (1..10).any {
                // Up to ten tries, 100 ms apart, about one second in all. any stops at the first
                // try that finds the colour.
                Thread.sleep(100)
                compose.waitForIdle()
                // The icon's bounds in the window limit the pixel scan to the profile icon.
                val icon = compose.onNodeWithContentDescription("profile").fetchSemanticsNode().boundsInWindow
                var screen: Bitmap? = null
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    // Draws the decor view into a fresh bitmap on the activity's thread. The scan
                    // below reads it after onActivity returns.
                    screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
                }
                (icon.left.toInt() until icon.right.toInt()).any { x ->
                    (icon.top.toInt() until icon.bottom.toInt()).any { y -> screen!!.getPixel(x, y) == badge }
                }
            }
        }
    }

    @Test
    fun anItemPlusAndTheProfileIconOpenTheirRoutes() {
        FirebaseAuth.getInstance().signInAnonymously()
        add(ongoing("Run at dawn", 15.0))
        launch().use { scenario ->
            waitForText("Run at dawn")
            compose.onNodeWithText("Run at dawn").performClick()
            waitForText("Active")
            // The route is the pattern commitment/{id}, not the filled-in path.
            assertEquals("commitment/{id}", route(scenario))
            // Popping back to home between checks makes each click start from the list.
            scenario.onActivity { it.navController.popBackStack() }
            waitForText("Run at dawn")
            compose.onNodeWithContentDescription("Add a commitment").performClick()
            waitForText("New Commitment")
            assertEquals("add-commitment", route(scenario))
            scenario.onActivity { it.navController.popBackStack() }
            waitForText("Run at dawn")
            compose.onNodeWithContentDescription("profile").performClick()
            waitForText("Appearance")
            assertEquals("profile", route(scenario))
        }
    }

    /** A launch intent with the extra commitmentId goes on to that commitment's deep link, which opens its details. */
    @Test
    fun theLaunchExtraCommitmentIdOpensThatCommitment() {
        FirebaseAuth.getInstance().signInAnonymously()
        val id = runBlocking {
            CommitmentFirebaseRepository(FirebaseAuth.getInstance(), FirebaseFirestore.getInstance()).add(ongoing("Swim", 30.0)).getOrThrow()
        }
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.putExtra("commitmentId", id)
        val deepLink = ActivityScenario.launch<MainActivity>(launchIntent).use {
            // The first launch only forwards. The intent it started is taken from the shadow
            // application and is not run here.
            shadowOf(context as Application).nextStartedActivity
        }
        // The forwarded intent carries the deep link for the id passed as the extra.
        assertEquals("app://discipline.example/commitment/$id", deepLink.dataString)
        // The deep link is then launched on its own and must land on the details route.
        ActivityScenario.launch<MainActivity>(deepLink).use { scenario ->
            waitForText("Swim")
            assertEquals("commitment/{id}", route(scenario))
        }
    }

    /**
     * Reads the current destination's route on the activity's thread. It is null when the back
     * stack has no entry.
     */
    private fun route(scenario: ActivityScenario<MainActivity>): String? {
        var route: String? = null
        scenario.onActivity { route = it.navController.currentBackStackEntry?.destination?.route }
        return route
    }
}
