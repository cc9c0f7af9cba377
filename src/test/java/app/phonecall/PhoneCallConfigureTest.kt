/*
 * Runs the phone-call configure screen under Robolectric, with a ContentProvider registered at the
 * contacts authority so the picker's result URI resolves to one test contact. setUp signs in a
 * guest, registers the provider, grants READ_CONTACTS and stores a favorite charity. pickAda then
 * answers the ACTION_PICK activity with that contact's data URI. The tests check that the picked
 * number and chosen minutes reach the built configuration, that a number already held by an
 * unended commitment is refused even when it is formatted differently, and that duplicating
 * refills contact and minutes with the call total reset to zero.
 */
package app.phonecall

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import app.ui.commitment2.AddFlow
import app.ui.commitment2.AddFlow.clickEnabled
import app.ui.commitment2.AddFlow.waitForText
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentType
import io.discipline.app.data.model.PhoneCallConfiguration
import io.discipline.app.ui.MainActivity
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The phone-call configure screen from MainActivity, picking from contacts served by a provider set up in Robolectric. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PhoneCallConfigureTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The phone numbers of the contacts, one row per data id, as the contacts provider answers the picker's URI. */
    class Contacts : ContentProvider() {
        // Keyed by the id at the end of the query URI; each row holds the number and then the
        // name, in the cursor's column order.
        private val rows = mapOf(1L to arrayOf<Any>("+14155550123", "Ada Lovelace"))
        override fun onCreate() = true
        // Answers every query with a cursor of the same two columns and ignores projection,
        // selection and sort. For example, a URI ending in 1 yields the one row, and any other id
        // yields an empty cursor.
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME))
                .apply { rows[ContentUris.parseId(uri)]?.let { addRow(it) } }
        override fun getType(uri: Uri): String? = null
        // The provider is read-only: the write methods do nothing and report that nothing changed.
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Before
    fun setUp() {
        AddFlow.signInGuest()
        // Registers Contacts under ContactsContract.AUTHORITY, so URIs built on
        // ContactsContract.Data.CONTENT_URI are answered by it.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        // Granted up front so that reading the picked contact is permitted throughout the test.
        shadowOf(AddFlow.app).grantPermissions(Manifest.permission.READ_CONTACTS)
        runBlocking { AddFlow.app.component.settingsProvider.get().updateSetting("favorite_charity", "tree-fund") }
    }

    /** Taps the contact field and answers the contact picker it starts with Ada's phone entry. */
    private fun pickAda(scenario: ActivityScenario<MainActivity>) {
        compose.waitForText("Choose a contact")
        compose.onNodeWithText("Choose a contact").performClick()
        // Lets the click start the picker before the shadow is asked for the started activity.
        compose.waitForIdle()
        scenario.onActivity { activity ->
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, started.intent.action)
            // Data id 1 is the only key in rows, so the screen's lookup finds the test contact.
            val entry = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, 1)
            // Delivers RESULT_OK with that URI, as if the picker had returned it.
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(entry))
        }
        // Matches on a substring, so the name is found even inside a longer label.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Ada Lovelace", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aPickedContactAndMinutesReachTheDepositStep() {
        AddFlow.launch("configure-commitment/PhoneCall").use { scenario ->
            pickAda(scenario)
            // The minutes control is found as the node with a progress range, then set to 15
            // through its SetProgress action.
            compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
                .performSemanticsAction(SemanticsActions.SetProgress) { it(15f) }
            compose.waitForText("15 minutes")
            compose.clickEnabled("Continue")
            compose.waitForText("Call Ada Lovelace")

            // Reads the configuration from the builder's state once Continue has been accepted.
            val config = (AddFlow.configureViewModel(scenario).typeHandler as PhoneCallConfigBuilder).state.value.config
            assertEquals("+14155550123", config.contactPhoneNumber)
            assertEquals(15, config.minCallDurationMinutes)
        }
    }

    @Test
    fun aContactAlreadyInAnActiveCommitmentIsRefused() {
        // Stored as the contacts app formats it; picked without spaces and dash: the same number.
        store(PhoneCallConfiguration(10, contactName = "Ada", contactPhoneNumber = "+1 415-555-0123"), endedAt = null)
        AddFlow.launch("configure-commitment/PhoneCall").use { scenario ->
            pickAda(scenario)
            compose.waitForText("An active commitment for this contact already exists.")
            compose.onNodeWithText("Continue").assertIsNotEnabled()
        }
    }

    @Test
    fun duplicatingFillsTheScreenWithTheContactAndMinutes() {
        // Stored with endedAt set, so this earlier commitment has ended.
        val id = store(PhoneCallConfiguration(20, 300, "Grace Hopper", "+14155550199", "+1 415-555-0199"), endedAt = Instant.now())
        AddFlow.launch("configure-commitment/PhoneCall?duplicateId=$id").use { scenario ->
            compose.waitForText("20 minutes")
            compose.onNode(hasText("Grace Hopper", substring = true)).assertExists()
            compose.clickEnabled("Continue")
            compose.waitForText("Call Grace Hopper")
            // A duplicate starts with no call time counted, so totalCallDurationSeconds is 0.
            assertEquals(0, (AddFlow.configureViewModel(scenario).typeHandler as PhoneCallConfigBuilder).state.value.config.totalCallDurationSeconds)
        }
    }

    /**
     * Saves a commitment of this type that started now and ends a day later, with endedAt passed
     * through as given, and returns its id.
     */
    private fun store(configuration: PhoneCallConfiguration, endedAt: Instant?): String = runBlocking {
        AddFlow.repository().add(
            Commitment(
                title = "Earlier", type = CommitmentType.PhoneCall, configuration = configuration,
                startedAt = Instant.now(), endsAt = Instant.now().plus(1, ChronoUnit.DAYS), endedAt = endedAt
            )
        ).getOrThrow()
    }

}
