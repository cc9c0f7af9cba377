/*
 * Drives the app-not-installed configure screen in MainActivity under Robolectric. setUp signs in
 * a guest and stores a favorite charity. Each test then launches a route, and searchAndChoose
 * types a query, runs the main looper past the search delay and picks a result. The tests check
 * that the chosen app's package and icon reach the built configuration, that an app already on the
 * device blocks Continue, and that duplicating a stored commitment refills the screen.
 */
package app.notinstall

import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.ui.commitment2.AddFlow
import app.ui.commitment2.AddFlow.clickEnabled
import app.ui.commitment2.AddFlow.waitForText
import io.discipline.app.data.model.AppNotInstallConfiguration
import io.discipline.app.data.model.AppPackage
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentType
import io.discipline.app.ui.MainActivity
import java.io.File
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app-not-installed configure screen from MainActivity, searching the store stand-in's catalogue. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AppNotInstallConfigureTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        AddFlow.signInGuest()
        // runBlocking makes the setting write finish before any test launches the flow.
        runBlocking { AddFlow.app.component.settingsProvider.get().updateSetting("favorite_charity", "tree-fund") }
    }

    private fun searchAndChoose(query: String, name: String) {
        compose.onNodeWithText("Stop App Installs").performClick()
        compose.waitForText("Select Apps")
        // Replaces the field's whole text, so the query never appends to earlier input.
        compose.onNode(hasSetTextAction()).performTextReplacement(query)
        // The search waits 700 ms on the main looper's clock before it asks the store.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.waitForText(name)
        // With no app chosen the search offers no Done.
        compose.onNodeWithText("Done").assertDoesNotExist()
        // Choosing a result is what brings up Done, which was absent just above.
        compose.onNodeWithText(name).performClick()
        compose.onNodeWithText("Done").performClick()
    }

    @Test
    fun anAppFoundByNameReachesTheDepositStepAndItsIconIsSavedInFiles() {
        AddFlow.launch("add-commitment").use { scenario ->
            searchAndChoose("insta", "Instagram")
            compose.clickEnabled("Continue")
            compose.waitForText("Don't install Instagram")

            // Reaches the builder behind the screen's view model, so the icon picked in search can
            // be compared with the one buildConfiguration saves.
            val builder = AddFlow.configureViewModel(scenario).typeHandler as AppNotInstallConfigBuilder
            val searchIcon = File(builder.uiState.value.selectedApps.single().iconUri)
            // Runs on Dispatchers.IO and blocks until it returns, so the saved icon already exists
            // in filesDir when the byte comparison below reads it.
            val config = runBlocking(Dispatchers.IO) { builder.buildConfiguration(AddFlow.app, Instant.now()) } as AppNotInstallConfiguration
            val saved = config.apps.single()
            assertEquals("com.instagram.android", saved.packageName)
            // The saved name is the package name with its dots dropped, plus .png.
            assertEquals("cominstagramandroid.png", saved.iconUri)
            // Equal bytes show that the icon shown during search was copied into filesDir under
            // the new name.
            assertArrayEquals(searchIcon.readBytes(), File(AddFlow.app.filesDir, saved.iconUri).readBytes())
        }
    }

    @Test
    fun anInstalledAppIsRefused() {
        // Registering this package as installed first is what makes the search result count as
        // already on the device.
        AddFlow.installApp("com.snapchat.android", "Snapchat")
        AddFlow.launch("add-commitment").use {
            searchAndChoose("snap", "Snapchat")
            compose.waitForText("Snapchat is already installed. Please uninstall it first, or select a different app.")
            // A refused app leaves Continue shown but disabled.
            compose.onNodeWithText("Continue").assertIsNotEnabled()
        }
    }

    @Test
    fun duplicatingFillsTheScreenWithTheSavedApp() {
        // Stores an earlier commitment of this type and keeps its id for the duplicateId argument
        // of the route.
        val id = runBlocking {
            AddFlow.repository().add(
                Commitment(
                    title = "Earlier", type = CommitmentType.AppNotInstall, startedAt = Instant.now(), endsAt = Instant.now().plus(1, ChronoUnit.DAYS),
                    configuration = AppNotInstallConfiguration(apps = listOf(AppPackage("com.reddit.frontpage", "Reddit", "comredditfrontpage.png")))
                )
            ).getOrThrow()
        }
        AddFlow.launch("configure-commitment/AppNotInstall?duplicateId=$id").use {
            compose.waitForText("Reddit")
            compose.clickEnabled("Continue")
            compose.waitForText("Don't install Reddit")
        }
    }

}
