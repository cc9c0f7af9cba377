/*
 * Route content for the profile screen: it gets a ProfileViewModel through hiltViewModel and
 * passes it to ProfileScreen with four navigation callbacks, all wrapping the same host
 * controller.
 */
package app.navigation.routes

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.di.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import io.discipline.app.ui.screens.profile.ProfileViewModel
import profile.ui.ProfileScreen

class ProfileScreenContent(
    private val navigator: NavHostController
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry
    ) {
        val viewModel: ProfileViewModel = hiltViewModel()
        // The FAQ, help, account and back callbacks are rebuilt on every recomposition, so
        // ProfileScreen receives new objects each time.
        ProfileScreen(
            viewModel = viewModel,
            onClickFaq = ProfileNavigateToFaq(navigator),
            onBack = ProfileNavigateBack(navigator),
            onClickHelp = ProfileNavigateToHelp(navigator),
            onViewAccount = ProfileNavigateToAccount(navigator)
        )
    }
}
