/*
 * Tests OnboardingPager on its own, inside AppTheme in light mode. Next and Skip move through its
 * pages, and only Get Started on the last page calls onComplete. A RuleChain registers
 * ComponentActivity with the shadow package manager before the compose rule starts, so that
 * activity can host the content.
 */
package onboarding

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.compose.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OnboardingPagerTest {
    private val rule = createComposeRule()

    /** The compose rule hosts its content in ComponentActivity, which the app's manifest does not declare. */
    private val hostActivity = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val context = ApplicationProvider.getApplicationContext<android.content.Context>()
                // addActivityIfNotPresent does nothing when the entry already exists, so repeating
                // it for every test is fine.
                shadowOf(context.packageManager)
                    .addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                // The wrapped statement runs only after registration, so the compose rule finds
                // the activity declared.
                base.evaluate()
            }
        }
    }

    /**
     * outerRule makes hostActivity wrap the compose rule, so registration happens before the rule
     * launches its activity.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(hostActivity).around(rule)

    @Test
    fun nextAndSkipTurnPagesAndTheLastButtonCompletes() {
        // Counts onComplete calls, so the test can tell no call from more than one.
        var completed = 0
        rule.setContent { AppTheme(darkTheme = false) { OnboardingPager(onComplete = { completed++ }) } }

        rule.onNodeWithText("Make a commitment").assertIsDisplayed()
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("Put money on it").assertIsDisplayed()

        rule.onNodeWithText("Skip").performClick()
        rule.onNodeWithText("Stay on track").assertIsDisplayed()
        // Skip reaches the last page without completing.
        assertEquals(0, completed)

        rule.onNodeWithText("Get Started").performClick()
        // Exactly one completion follows the single Get Started click.
        assertEquals(1, completed)
    }
}
