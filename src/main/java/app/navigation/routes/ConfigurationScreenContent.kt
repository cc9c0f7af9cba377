package app.navigation.routes

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.ui.commitment2.CategoryScreen

/**
 * Category picker: picking a type opens its configure route, and back goes to
 * CategoryNavigateBack with the same controller.
 */
class ConfigurationScreenContent(
    private val navigator: NavController
) : @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry
    ) {
        CategoryScreen(
            onBack = CategoryNavigateBack(navigator),
            onSelect = ConfigureCommitmentOnSelect(navigator)
        )
    }
}
