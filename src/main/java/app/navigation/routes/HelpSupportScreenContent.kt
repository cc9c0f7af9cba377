/*
 * Route content that shows the help-desk home page in WebPage under the title "Help & Support",
 * with a back callback on the host controller. The title and address are constants, so the entry's
 * arguments do not change what loads.
 */
package app.navigation.routes

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import profile.ui.WebPage

class HelpSupportScreenContent(
    private val navigator: NavHostController
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry
    ) {
        WebPage(
            title = "Help & Support",
            url = "https://helpdesk.example/support/home",
            onBack = HelpNavigateBack(navigator)
        )
    }
}
