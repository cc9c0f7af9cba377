/*
 * Covers MainActivity's welcome screen and onboarding, starting each test with nobody signed in.
 * It tests Google sign-in through FirebaseUI's KickoffActivity, a cancelled sign-in, the guest
 * button, a long wait with no user, and onboarding shown only once. The Google path is driven by
 * hand: the activity's pending start-for-result is run as a real KickoffActivity, and its result
 * is fed back. Each test then waits for onboarding or home text and checks MainActivity's user
 * state and the FirebaseAuth user.
 */
package io.discipline.app.ui

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.firebase.ui.auth.KickoffActivity
import com.google.firebase.auth.FirebaseAuth
import io.discipline.app.Background
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentType
import io.discipline.app.data.model.VisitLocationConfiguration
import io.discipline.app.preparePhoneHost
import io.discipline.app.service.ForegroundService
import java.time.Instant
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The welcome screen's ways in (Google, guest) and the onboarding a new user sees, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SignInTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun signOut() {
        preparePhoneHost()
        // Signing out before each test makes every launch open the welcome screen.
        FirebaseAuth.getInstance().signOut()
    }

    private fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)

    /**
     * Captures the activity on its thread through onActivity. lateinit throws on return if no
     * activity was delivered.
     */
    private fun activity(scenario: ActivityScenario<MainActivity>): MainActivity {
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        return activity
    }

    private fun waitForText(text: String) =
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun signInWithGoogleLeavesWelcomeForANewUsersOnboarding() {
        val email = "u${UUID.randomUUID()}@gmail.com"
        // A Google account in the shadow AccountManager with a random address, so every run meets
        // a new user.
        shadowOf(AccountManager.get(context)).addAccount(Account(email, "com.google"))
        launch().use { scenario ->
            compose.onNodeWithText("Sign in with Google").performClick()
            val activity = activity(scenario)
            // The sign-in click started an activity for result, and the shadow hands back that
            // request.
            val request = shadowOf(activity).nextStartedActivityForResult
            // KickoffActivity is built from the same intent and set up. Idling the looper lets it
            // finish with a result code and intent.
            val kickoff = Robolectric.buildActivity(KickoffActivity::class.java, request.intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // That result is delivered back to MainActivity as if KickoffActivity had returned.
            shadowOf(activity).receiveResult(request.intent, shadowOf(kickoff).resultCode, shadowOf(kickoff).resultIntent)

            waitForText("Make a commitment")
            compose.onNodeWithText("Sign in with Google").assertDoesNotExist()
            // The user state exposes the account's address once sign-in completes.
            assertEquals(email, activity.userState.value?.emailAddress)
        }
    }

    @Test
    fun cancelledSignInStaysOnWelcome() {
        launch().use { scenario ->
            compose.onNodeWithText("Sign in with Google").performClick()
            val activity = activity(scenario)
            val request = shadowOf(activity).nextStartedActivityForResult
            // A cancelled result with no data intent.
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)

            compose.waitForIdle()
            compose.onNodeWithText("Outsource Your Discipline").assertExists()
            compose.onNodeWithText("Sign in with Google").assertExists()
            // Besides the welcome screen staying up, no Firebase user may exist.
            assertNull(FirebaseAuth.getInstance().currentUser)
        }
    }

    @Test
    fun continueAsGuestSignsInAGuest() {
        launch().use { scenario ->
            compose.onNodeWithText("Continue as guest").performClick()

            waitForText("Make a commitment")
            // Both the activity's state and FirebaseAuth must mark the guest as anonymous.
            assertTrue(activity(scenario).userState.value!!.isGuest)
            assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        }
    }

    @Test
    fun welcomeStaysUpWithNobodySignedInAndASignInLaterStartsTheServiceForItsCommitments() {
        launch().use {
            // Longer than the 6 s that the commitments' repository waits for a signed-in user.
            repeat(70) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
            // After about 7 s of idling (70 × 100 ms), the welcome screen must still offer the
            // guest button.
            compose.onNodeWithText("Continue as guest").performClick()
            waitForText("Make a commitment")
            // A commitment ending in one day is stored after the guest sign-in.
            Background.store(Commitment(title = "Gym", type = CommitmentType.VisitLocation,
                configuration = VisitLocationConfiguration(name = "Gym"), endsAt = Instant.now().plusSeconds(86_400)))
            // startedService is then called for ForegroundService. The test has no assert of its
            // own, so it relies on this call not throwing.
            Background.startedService(ForegroundService::class.java)
        }
    }

    @Test
    fun onboardingIsShownOnceThenHome() {
        launch().use { scenario ->
            compose.onNodeWithText("Continue as guest").performClick()
            waitForText("Make a commitment")
            // Next turns a single page. Skip and then Get Started finish onboarding.
            compose.onNodeWithText("Next").performClick()
            compose.onNodeWithText("Put money on it").assertExists()
            compose.onNodeWithText("Skip").performClick()
            compose.onNodeWithText("Get Started").performClick()

            waitForText("Your commitments")
            compose.onNodeWithText("No active commitments").assertExists()

            // recreate rebuilds the activity, and onboarding must not return for the same user.
            scenario.recreate()
            waitForText("Your commitments")
            compose.onNodeWithText("Make a commitment").assertDoesNotExist()
        }
    }
}
