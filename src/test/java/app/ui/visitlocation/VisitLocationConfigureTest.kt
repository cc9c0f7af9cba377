/*
 * Configures a visit from MainActivity's configure-commitment/VisitLocation route, up to the
 * deposit step. Clicking the search field makes MainActivity start Places' AutocompleteActivity
 * for a result. The test takes that intent from the activity's shadow and launches the
 * autocomplete screen itself. There it types a query and picks the only suggestion, then hands the
 * result back to MainActivity with receiveResult on the same intent. The radius slider and
 * Continue then lead to the deposit route, whose title names the place.
 */
package app.ui.visitlocation

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import app.ui.commitment2.AddFlow
import app.ui.commitment2.AddFlow.clickEnabled
import app.ui.commitment2.AddFlow.waitForText
import com.google.android.libraries.places.widget.AutocompleteActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Configuring a visit from MainActivity: a place searched through Places' autocomplete, its radius, then the deposit step. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class VisitLocationConfigureTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = AddFlow.signInGuest()

    @Test
    fun aSearchedPlaceWithItsRadiusReachesTheDepositStep() {
        AddFlow.launch("configure-commitment/VisitLocation").use { scenario ->
            compose.waitForText("Search for a location")
            // Continue is not enabled before a place is chosen.
            compose.onNode(hasText("Continue") and isEnabled()).assertDoesNotExist()
            compose.onNodeWithText("Search for a location").performClick()
            compose.waitForIdle()
            var search: android.content.Intent? = null
            // The same intent is used both to launch the search screen and, below, to match its
            // result to MainActivity's request.
            scenario.onActivity { search = shadowOf(it).nextStartedActivityForResult.intent }

            // The search screen finds the place by words of its name and address
            ActivityScenario.launchActivityForResult<AutocompleteActivity>(search!!).use { places ->
                places.onActivity { activity ->
                    val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
                    (root.getChildAt(0) as EditText).setText("golden francisco")
                    // Idling the main looper lets the typed text's filtering run before the list
                    // is read.
                    shadowOf(Looper.getMainLooper()).idle()
                    // The list is the second child of the autocomplete screen's root, after the
                    // search field.
                    val list = root.getChildAt(1) as ListView
                    assertEquals(1, list.adapter.count)
                    // A null view with position 0 and id 0 picks the single suggestion, which sets
                    // RESULT_OK on the search screen.
                    list.performItemClick(null, 0, 0)
                }
                assertEquals(Activity.RESULT_OK, places.result.resultCode)
                // The result goes to MainActivity as if the search screen had returned to it.
                scenario.onActivity { shadowOf(it).receiveResult(search, places.result.resultCode, places.result.resultData) }
            }

            compose.waitForText("Golden Gate Park")
            compose.onNodeWithText("San Francisco, CA 94122, USA").assertExists()
            // The first range node is the one moved; the "Radius: 150 m" text that follows
            // confirms it was the radius.
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).onFirst()
                .performSemanticsAction(SemanticsActions.SetProgress) { it(150f) }
            compose.waitForText("Radius: 150 m")
            compose.clickEnabled("Continue")
            // The route must equal "deposit" exactly, not merely start with it.
            compose.waitUntil(10_000) { AddFlow.currentRoute(scenario) == "deposit" }
            // The deposit step's title is "Visit " followed by the chosen place's name.
            compose.waitForText("Visit Golden Gate Park")
        }
    }
}
