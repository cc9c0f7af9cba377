/*
 * Route content that shows the onboarding pager and gives it an OnboardingFinish callback on the
 * host controller, which runs when onboarding completes.
 */
package app.navigation.routes

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import onboarding.OnboardingPager

class OnboardingScreenContent(
    private val navigator: NavHostController
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry
    ) {
        OnboardingPager(
            onComplete = OnboardingFinish(navigator)
        )
    }
}
