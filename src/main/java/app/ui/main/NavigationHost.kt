/*
 * Builds the app's navigation graph inside the theme, choosing dark or light from themeMode and
 * the system's isDark before registering each route string with its screen content in a NavHost.
 * Screens move between one another by passing these route strings to navController.navigate, so a
 * route's pattern and every caller's string must agree. The default slide transitions apply to
 * every route unless a composable overrides enterTransition, as onboarding and add-commitment do.
 */
package app.ui.main

import androidx.compose.runtime.Composable
import app.di.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import app.navigation.routes.CommitmentScreenContent
import app.notes.ui.EditCommitmentScreen
import androidx.navigation.navArgument
import app.ui.home.HomeScreen
import app.compose.AppTheme
import app.compose.ThemeMode
import app.navigation.routes.AccountScreenContent
import app.navigation.routes.FaqScreenContent
import app.navigation.routes.HelpSupportScreenContent
import app.navigation.routes.AddCommitmentScreenContent
import app.navigation.routes.ConfigurationScreenContent
import app.navigation.routes.DepositStepContent
import app.navigation.routes.HomeTransitionSelector
import app.navigation.routes.ProfileScreenContent
import app.navigation.routes.SlideUpEnterTransition
import app.navigation.routes.SlideRightEnterTransition
import app.navigation.routes.OnboardingScreenContent
import app.navigation.routes.StringNavArgumentConfig
import app.navigation.routes.SlideOutRightTransition
import welcome.WelcomeScreen

/** The app's screens, one route each, in the app's theme. */
@Composable
fun NavigationHost(isDark: Boolean, navController: NavHostController, startDestination: String) {
    // AUTO defers to isDark, so AUTO with isDark true gives a dark theme, while LIGHT and DARK
    // ignore isDark entirely.
    val darkTheme = when (themeMode.value) {
        ThemeMode.AUTO -> isDark
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
    AppTheme(darkTheme = darkTheme) {
        NavHost(
            navController = navController,
            startDestination = startDestination,
            enterTransition = SlideRightEnterTransition,
            exitTransition = HomeTransitionSelector,
            popExitTransition = SlideOutRightTransition,
        ) {
            composable("welcome") { WelcomeScreen(hiltViewModel()) }
            composable("onboarding", enterTransition = SlideUpEnterTransition) { OnboardingScreenContent(navController)(this, it) }
            // The home screen's clicks lead to add-commitment, commitment/<id> and profile, and
            // selectedId is declared as a query argument using StringNavArgumentConfig.
            composable("home?selectedId={selectedId}", arguments = listOf(navArgument("selectedId", StringNavArgumentConfig))) {
                HomeScreen(
                    onClickAdd = { navController.navigate("add-commitment") },
                    onClickItem = { navController.navigate("commitment/$it") },
                    onClickProfile = { navController.navigate("profile") },
                    viewModel = hiltViewModel(),
                )
            }
            composable("profile") { ProfileScreenContent(navController)(this, it) }
            composable("account") { AccountScreenContent(navController)(this, it) }
            composable("faq") { FaqScreenContent(navController)(this, it) }
            composable("help") { HelpSupportScreenContent(navController)(this, it) }
            // The same screen also opens from a deep link, so the id placeholder must keep this
            // name in both the route and the URI pattern.
            composable("commitment/{id}", deepLinks = listOf(navDeepLink { uriPattern = "app://discipline.example/commitment/{id}" })) {
                CommitmentScreenContent(navController)(this, it)
            }
            // Editing goes back by popping the back stack instead of navigating to a named route.
            composable("edit-commitment/{id}") { EditCommitmentScreen(hiltViewModel(), { navController.popBackStack() }) }
            // The add-commitment route shows ConfigurationScreenContent, while
            // configure-commitment below shows AddCommitmentScreenContent, so go by the route
            // strings and not the names.
            composable("add-commitment", enterTransition = SlideUpEnterTransition) { ConfigurationScreenContent(navController)(this, it) }
            composable(
                "configure-commitment/{type}?duplicateId={duplicateId}",
                arguments = listOf(navArgument("duplicateId", StringNavArgumentConfig)),
            ) { AddCommitmentScreenContent(navController)(this, it) }
            composable("deposit") { DepositStepContent(navController)(this, it) }
        }
    }
}
