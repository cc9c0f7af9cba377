/*
 * Drives the app-usage-limit configure screen from MainActivity, with Alpha and Beta installed and
 * tree-fund saved as the favorite charity. setUp grants no usage access, so the first test's
 * commit stops at the app's access request. That request's button opens the app's own package
 * settings. The first test also reads the type's builder through AddFlow.configureViewModel,
 * checking what the picker and Advanced Options set. The second test stores an ongoing limit on
 * Beta through store, then opens the duplicate route for it.
 */
package app.usagelimit

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import app.ui.commitment2.AddFlow
import app.ui.commitment2.AddFlow.clickEnabled
import app.ui.commitment2.AddFlow.openEndDatePicker
import app.ui.commitment2.AddFlow.setDeposit
import app.ui.commitment2.AddFlow.waitForText
import io.discipline.app.data.model.AppUsageLimitConfiguration
import io.discipline.app.data.model.AppUsagePackage
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentConfiguration
import io.discipline.app.data.model.CommitmentType
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app-usage configure screens from MainActivity, on apps installed through Robolectric's package manager. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AppUsageConfigureTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        AddFlow.signInGuest()
        AddFlow.installApp("com.example.alpha", "Alpha")
        AddFlow.installApp("com.example.beta", "Beta")
        // With a favorite charity already set, the deposit step needs no charity choice, so the
        // first test goes straight from setDeposit to the end date.
        runBlocking { AddFlow.app.component.settingsProvider.get().updateSetting("favorite_charity", "tree-fund") }
    }

    @Test
    fun aUsageLimitOnTwoAppsReachesTheDepositStepWhichAsksForUsageAccess() {
        AddFlow.launch("add-commitment").use { scenario ->
            compose.onNodeWithText("Limit an app's use").performClick()
            compose.waitForText("Beta")
            // With no app chosen the picker offers no Done.
            compose.onNodeWithText("Done").assertDoesNotExist()
            compose.onNodeWithText("Alpha").performClick()
            compose.onNodeWithText("Beta").performClick()
            compose.onNodeWithText("Done").performClick()

            compose.onNodeWithText("Advanced Options").performClick()
            // The second toggleable node is clicked, the one named in the inline comment; this
            // relies on the order of the toggles on screen.
            compose.onAllNodes(isToggleable())[1].performClick() // Hide app notifications
            // A slider value of 30 comes back as a toleranceSeconds of 30 on the builder's config.
            compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
                .performSemanticsAction(SemanticsActions.SetProgress) { it(30f) }
            // The back press leaves Advanced Options, so the Continue click that follows is on the
            // configure screen.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.clickEnabled("Continue")
            compose.waitForText("Stop using Alpha & Beta")

            // The builder comes from the configure-commitment entry's view model, which the
            // deposit step shares, so its state survives into that step.
            val builder = AddFlow.configureViewModel(scenario).typeHandler as AppUsageLimitConfigBuilder
            assertEquals(listOf("com.example.alpha", "com.example.beta"), builder.uiState.value.selectedApps.map { it.packageName })
            assertEquals(true, builder.uiState.value.config.hideNotifications)
            assertEquals(30L, builder.uiState.value.config.toleranceSeconds)

            compose.setDeposit(5f)
            compose.openEndDatePicker()
            compose.onNodeWithText("Select").performClick()
            compose.clickEnabled("Commit")
            compose.waitForText("Access to read your app usage is needed, so we can check if the app has been used.")
            // Its request opens the settings of this app's package.
            compose.onNode(hasClickAction() and hasAnySibling(hasText("Access to read your app usage is needed, so we can check if the app has been used."))).performClick()
            compose.waitForIdle()
            // The request's data is the package URI of the app's own package.
            scenario.onActivity { assertEquals("package:io.discipline.app", shadowOf(it).nextStartedActivityForResult.intent.dataString) }
        }
    }

    @Test
    fun duplicatingAUsageLimitFillsTheScreenAndItsOverlapRuleShowsTheError() {
        // The earlier limit on Beta belongs to the same guest and is still ongoing, which the
        // duplicate screen needs in order to raise the error.
        val limitId = store(CommitmentType.AppUsageLimit, AppUsageLimitConfiguration(apps = listOf(AppUsagePackage("com.example.beta", "Beta"))))

        // duplicateId loads the stored commitment into the screen, and because that commitment is
        // still active, the overlap rule reports it at once.
        AddFlow.launch("configure-commitment/AppUsageLimit?duplicateId=$limitId").use {
            compose.waitForText("An active commitment for Beta already exists.")
            compose.onNodeWithText("Beta").assertExists()
        }
    }

    /** An ongoing commitment of the test's guest, stored through the app's repository. */
    private fun store(type: CommitmentType, configuration: CommitmentConfiguration): String = runBlocking {
        // It starts now and ends a day later, so it is ongoing; getOrThrow fails the test if the
        // add fails and otherwise returns the new id.
        AddFlow.repository().add(
            Commitment(title = "Earlier", type = type, configuration = configuration, startedAt = Instant.now(), endsAt = Instant.now().plus(1, ChronoUnit.DAYS))
        ).getOrThrow()
    }

}
