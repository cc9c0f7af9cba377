/*
 * Signs out, then launches MainActivity with the package's launcher intent and asserts that the
 * four welcome texts exist. It prints every text in the unmerged semantics tree, then draws the
 * window's decor view into a bitmap and writes it as a PNG under target. The Config qualifiers fix
 * the screen at 411 by 891 dp. NATIVE graphics mode makes Robolectric draw real pixels, so the
 * written image shows the screen.
 */
package io.discipline.app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import io.discipline.app.ui.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as a phone does, through the launcher intent, with nobody signed in. Also the
 * README's start command: it prints the screen's text and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartTest {
    /**
     * An empty compose rule launches no activity itself; it finds the content of the activity that
     * ActivityScenario starts.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launcherOpensTheWelcomeScreen() {
        FirebaseAuth.getInstance().signOut()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The !! fails the test at once if the manifest gives the package no launcher activity.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<MainActivity>(launch).use { scenario ->
            compose.onNodeWithText("Outsource Your Discipline").assertExists()
            compose.onNodeWithText("Automated accountability for a better you").assertExists()
            compose.onNodeWithText("Sign in with Google").assertExists()
            compose.onNodeWithText("Continue as guest").assertExists()

            // The unmerged tree keeps each text node separate, so the printout lists texts one by
            // one.
            val root = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()
            println("Screen text:\n" + texts(root).joinToString("\n") { "  $it" })
            // The path is relative to the working directory of the test run.
            File("target").mkdirs()
            // onActivity runs on the main thread after layout, so the decor view has its real
            // width and height.
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(screen))
                // PNG is lossless; the quality argument of 100 has no effect on it.
                File("target/start-screen.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }

    /**
     * Walks the tree depth first, listing a node's own texts before those of its children; nodes
     * without Text add nothing.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
