/*
 * Route content for the account screen: on each composition it gets an AccountViewModel through
 * hiltViewModel and passes it to AccountScreen with a back callback that wraps the host
 * controller.
 */
package app.navigation.routes

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.di.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import io.discipline.app.ui.screens.profile.AccountViewModel
import profile.ui.AccountScreen

/**
 * Hosts the account screen.
 */
class AccountScreenContent(
    private val navigator: NavHostController
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry
    ) {
        val viewModel: AccountViewModel = hiltViewModel()
        // A new AccountNavigateBack is built on every recomposition, so AccountScreen receives a
        // fresh callback object each time.
        AccountScreen(
            onBack = AccountNavigateBack(navigator),
            viewModel = viewModel
        )
    }
}
