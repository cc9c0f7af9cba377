package app.ui.main

import androidx.compose.runtime.Composable
import app.di.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.compose.AppTheme
import app.compose.ThemeMode
import androidx.navigation.navArgument
import app.navigation.routes.AddCommitmentScreenContent
import app.navigation.routes.ConfigurationScreenContent
import app.navigation.routes.DepositStepContent
import app.navigation.routes.StringNavArgumentConfig
import app.navigation.routes.HomeTransitionSelector
import app.navigation.routes.PrimaryEnterTransition
import app.navigation.routes.SecondaryEnterTransition
import app.navigation.routes.SimpleScreenContent
import app.navigation.routes.TertiaryEnterTransition
import welcome.WelcomeScreen

/** The app's screens, one route each, in the app's theme. */
@Composable
fun NavigationHost(isDark: Boolean, navController: NavHostController, startDestination: String) {
    val darkTheme = when (themeMode.value) {
        ThemeMode.AUTO -> isDark
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
    AppTheme(darkTheme = darkTheme) {
        NavHost(
            navController = navController,
            startDestination = startDestination,
            enterTransition = SecondaryEnterTransition,
            exitTransition = HomeTransitionSelector,
            popExitTransition = TertiaryEnterTransition,
        ) {
            composable("welcome") { WelcomeScreen(hiltViewModel()) }
            composable("onboarding", enterTransition = PrimaryEnterTransition, content = SimpleScreenContent(navController))
            composable("add-commitment", enterTransition = PrimaryEnterTransition) { ConfigurationScreenContent(navController)(this, it) }
            composable(
                "configure-commitment/{type}?duplicateId={duplicateId}",
                arguments = listOf(navArgument("duplicateId", StringNavArgumentConfig)),
            ) { AddCommitmentScreenContent(navController)(this, it) }
            composable("deposit") { DepositStepContent(navController)(this, it) }
            // Placeholder for the home route (issue 4 brings its screen): the start for a signed-in user, and where a saved commitment returns to.
            composable("home?selectedId={selectedId}", arguments = listOf(navArgument("selectedId", StringNavArgumentConfig))) {}
        }
    }
}
