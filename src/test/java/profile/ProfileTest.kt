/*
 * Drives the profile screens of MainActivity under Robolectric and checks what they do. Each test
 * signs a user into FirebaseAuth (an anonymous guest or a Google credential) and may store
 * commitments through CommitmentFirebaseRepository. It then calls openProfile, which launches the
 * app, navigates to "profile" and clicks one item. Effects are read from Robolectric shadows, the
 * settings provider, auth.currentUser and the users/{uid}/commitments collection. Google sign-in
 * runs KickoffActivity by hand and feeds its result back to MainActivity, and the delete dialog is
 * worked through its semantics tree.
 */
package profile

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.compose.ThemeMode
import app.repository.firebase.CommitmentFirebaseRepository
import app.ui.main.themeMode
import com.firebase.ui.auth.KickoffActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import io.discipline.app.App
import io.discipline.app.Background
import io.discipline.app.data.model.AppNotInstallConfiguration
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentType
import io.discipline.app.service.ForegroundService
import io.discipline.app.ui.MainActivity
import java.time.Duration
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The profile, account, FAQ and help routes, reached from MainActivity with a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ProfileTest {
    /**
     * The empty rule launches no activity: openProfile starts MainActivity itself, and the rule
     * only reaches the Compose content on screen.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * getInstance() returns the default app's single instance, so a user signed in by these
     * helpers is the current user for the whole process, MainActivity included.
     */
    private val auth = FirebaseAuth.getInstance()

    /**
     * Reading result at once needs the sign-in task to be complete already; getResult throws on an
     * unfinished task, and a failed one makes the test fail here.
     */
    private fun guest(): String = auth.signInAnonymously().result.user.uid

    /**
     * The email goes in as the Google ID token, with no access token; returns the uid of the user
     * now signed in.
     */
    private fun googleUser(email: String): String =
        auth.signInWithCredential(GoogleAuthProvider.getCredential(email, null)).result.user.uid

    /**
     * Blocks until the repository's add completes, and getOrThrow rethrows its failure. Tests
     * later find the returned id among users/{uid}/commitments, so call this after the sign-in of
     * the user meant to own it.
     */
    private fun store(commitment: Commitment): String = runBlocking {
        CommitmentFirebaseRepository(auth, FirebaseFirestore.getInstance()).add(commitment).getOrThrow()
    }

    private fun commitments(uid: String) = FirebaseFirestore.getInstance().collection("users").document(uid)
        .collection("commitments").get().result.documents

    /** Launches MainActivity, opens "profile" and, if given, the profile item [item]. */
    private fun openProfile(item: String? = null, test: (ActivityScenario<MainActivity>) -> Unit) {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<MainActivity>(launch).use { scenario ->
            scenario.onActivity { it.navController.navigate("profile") }
            // Default one-second timeout; the "Appearance" row marks the profile screen as
            // composed before any item is clicked.
            compose.waitUntil { compose.onAllNodes(hasText("Appearance")).fetchSemanticsNodes().isNotEmpty() }
            item?.let { compose.onNodeWithText(it).performClick() }
            test(scenario)
        }
    }

    /**
     * hasText matches a node whose text equals the given text exactly, so waitForText(email) needs
     * the full address shown; the timeout is ten seconds.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun darkModeIsSavedUnderThemeAndApplied() {
        guest()
        openProfile("Appearance") {
            compose.onNodeWithText("Dark").performClick()
            // waitForIdle inside the condition lets the click's recomposition and save run between
            // checks of the process-wide themeMode.
            compose.waitUntil(10_000) { compose.waitForIdle(); themeMode.value == ThemeMode.DARK }
            val settings = (context as App).component.settingsProvider.get()
            assertEquals("DARK", runBlocking(Dispatchers.IO) { settings.getSettingValue("theme", "") })
            // A process-wide state: put back while Compose still applies its changes, or later tests never idle.
            themeMode.value = ThemeMode.AUTO
            compose.waitForIdle()
        }
    }

    @Test
    fun notificationsOpenTheAppsNotificationSettingsAndInviteSharesTheApp() {
        guest()
        openProfile("Notifications") { scenario ->
            scenario.onActivity { activity ->
                val settings = shadowOf(activity).nextStartedActivity
                assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
                assertEquals(context.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
            }
            compose.onNodeWithText("Invite Friends").performClick()
            scenario.onActivity { activity ->
                val chooser = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_CHOOSER, chooser.action)
                @Suppress("DEPRECATION")
                assertEquals(Intent.ACTION_SEND, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
            }
        }
    }

    /** Signs in with Google from the profile's header: the stand-in sign-in screen runs and answers. */
    private fun signInWithGoogle(scenario: ActivityScenario<MainActivity>, email: String) {
        // KickoffActivity signs in the first "com.google" account it finds, so this account's name
        // is the email that signs in.
        shadowOf(AccountManager.get(context)).addAccount(Account(email, "com.google"))
        compose.onNodeWithText("Sign in with Google").performClick()
        scenario.onActivity { activity ->
            val request = shadowOf(activity).nextStartedActivityForResult
            // onCreate only posts signIn to the main looper; idling the looper makes sure it has
            // run, set the result and finished before the result is read.
            val signIn = Robolectric.buildActivity(KickoffActivity::class.java, request.intent).setup().get()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            // Hands KickoffActivity's result code and intent to MainActivity as the answer to its
            // request.
            shadowOf(activity).receiveResult(request.intent, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
        }
    }

    @Test
    fun aGuestUpgradesToANewGoogleAccountKeepingItsId() {
        val uid = guest()
        // A fresh email means no Google account exists for it, so linking succeeds instead of
        // ending in KickoffActivity's merge conflict.
        val email = "new-${UUID.randomUUID()}@example.com"
        openProfile { scenario ->
            signInWithGoogle(scenario, email)
            waitForText(email)
            assertEquals(uid, auth.currentUser!!.uid)
            assertFalse(auth.currentUser!!.isAnonymous)
        }
    }

    @Test
    fun aGuestSigningInToAnExistingGoogleAccountIsMergedIntoItAndHomeListsBoth() {
        val email = "existing-${UUID.randomUUID()}@example.com"
        val googleUid = googleUser(email)
        val googleId = store(Commitment(title = "Google's", startedAt = Instant.now(), endsAt = Instant.now().plus(Duration.ofDays(2))))
        // The guest replaces the Google user as current user, so the next store files under the
        // guest, while the existing Google account makes the sign-in below collide.
        guest()
        val id = store(Commitment(title = "Guest's", startedAt = Instant.now(), endsAt = Instant.now().plus(Duration.ofDays(2))))
        openProfile { scenario ->
            Background.startedService(ForegroundService::class.java) // for the guest's commitment
            signInWithGoogle(scenario, email)
            waitForText(email)
            assertEquals(googleUid, auth.currentUser!!.uid)
            assertEquals(setOf(googleId, id), commitments(googleUid).map { it.reference.id }.toSet())
            // The service follows the account's commitments, and back on home both are listed.
            Background.startedService(ForegroundService::class.java)
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitForText("Guest's")
            waitForText("Google's")
        }
    }

    @Test
    fun userIdIsCopied() {
        val uid = guest()
        openProfile("Account") {
            compose.onNodeWithText("User ID").performClick()
            // The click copies synchronously, so the clip is readable at once; !! fails the test
            // when nothing was copied.
            val clip = context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
            assertEquals(uid, clip.getItemAt(0).text)
        }
    }

    @Test
    fun signOutAfterConfirmingCancelsAppNotInstallCommitmentsAndShowsWelcome() {
        val uid = googleUser("out-${UUID.randomUUID()}@example.com")
        val id = store(Commitment(type = CommitmentType.AppNotInstall, configuration = AppNotInstallConfiguration(),
            startedAt = Instant.now(), endsAt = Instant.now().plus(Duration.ofDays(2))))
        openProfile("Account") {
            compose.onNodeWithText("Sign Out").performClick()
            waitForText("Logout")
            compose.onNodeWithText("Logout").performClick()
            waitForText("Continue as guest")
            assertNull(auth.currentUser)
            val stored = commitments(uid).single { it.reference.id == id }.data
            assertEquals("Canceled", stored["status"])
            assertTrue(stored["endedAt"] != null)
        }
    }

    @Test
    fun deleteIsRefusedUntilTheTextMatchesThenRemovesTheAccountAndItsCommitments() {
        val email = "gone-${UUID.randomUUID()}@example.com"
        val uid = googleUser(email)
        store(Commitment(title = "Mine", startedAt = Instant.now(), endsAt = Instant.now().plus(Duration.ofDays(2))))
        openProfile("Account") {
            compose.onNodeWithText("Delete Account").performClick()
            // A wrong confirmation text keeps the dialog open with an "Invalid" message, and
            // neither the account nor its one commitment is touched.
            confirmDeletion("delete it")
            assertTrue(dialogNodes().any { texts(it).contains("Invalid") })
            assertEquals(uid, auth.currentUser!!.uid)
            assertEquals(1, commitments(uid).size)

            confirmDeletion(" DELETE ")
            // Up to 200 rounds, each advancing 50 ms of Compose clock and main looper and sleeping
            // 20 ms, until the user is gone and the dialog closed: at most 10 s of virtual and 4 s
            // of real time. Rounds after that only check the condition.
            repeat(200) { if (auth.currentUser != null || ShadowDialog.getLatestDialog().isShowing) { idle(); Thread.sleep(20) } }
            waitForText("Continue as guest")
            assertNull(auth.currentUser)
            assertTrue(commitments(uid).isEmpty())
            assertNotEquals(uid, googleUser(email))
        }
    }

    /*
     * Under Robolectric a text field in a dialog keeps Compose from ever idling, so the delete
     * dialog is read and worked through its semantics tree, with the clock and the main looper run by
     * hand.
     */
    private fun idle() {
        // Both are advanced: the Compose clock runs frames and animations, the main looper runs
        // posted messages.
        compose.mainClock.advanceTimeBy(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun dialogNodes(): List<SemanticsNode> {
        // Five rounds, 250 ms, let the dialog compose its latest state before the tree is read.
        repeat(5) { idle() }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all(composeRoot(ShadowDialog.getLatestDialog().window!!.decorView)!!.semanticsOwner.rootSemanticsNode)
    }

    /**
     * Depth-first search for the first view that is a Compose root; null when the tree has none.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    private fun confirmDeletion(text: String) {
        // The first node with SetText is the text field; its action enters text as an input method
        // would.
        dialogNodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        // Requiring OnClick picks the button rather than any plain text showing the same words.
        dialogNodes().first { SemanticsActions.OnClick in it.config && "Delete Account" in texts(it) }
            .config[SemanticsActions.OnClick].action!!()
        repeat(5) { idle() }
    }

    @Test
    fun faqAndHelpLoadTheirPagesAndBackReturnsToProfile() {
        guest()
        openProfile { scenario ->
            for ((item, url) in listOf("FAQ" to "https://helpdesk.example/support/solutions/folders/151000352210",
                "Help & Feedback" to "https://helpdesk.example/support/home")) {
                compose.onNodeWithText(item).performClick()
                // Lets the page's screen compose so its WebView is in the view tree before the
                // search.
                compose.waitForIdle()
                scenario.onActivity { activity ->
                    val page = webView(activity.window.decorView)!!
                    assertEquals(url, shadowOf(page).lastLoadedUrl)
                    assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.settings.mixedContentMode)
                    // Back must lead to profile, or the next item in the loop could not be
                    // clicked.
                    activity.onBackPressedDispatcher.onBackPressed()
                }
                waitForText("Appearance")
                scenario.onActivity { assertEquals("profile", it.navController.currentDestination?.route) }
            }
        }
    }

    /**
     * Same depth-first search as composeRoot, here for the first WebView.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }
}
