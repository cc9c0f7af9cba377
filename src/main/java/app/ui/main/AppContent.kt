/*
 * Builds the root Compose screen: it gives the activity its navigation controller, starts one-time
 * screen tracking and status bar setup, picks the start route from the user state and onboarding
 * flag, and hosts navigation with the activity exposed as a composition local.
 */
package app.ui.main

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import io.discipline.app.ui.MainActivity
import app.compose.AppTheme.localActivity as LocalActivity

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun AppContent(activity: MainActivity) {
    // Remembered once, so this holds the first user value even when the onboarding effect restarts
    // with a newer one.
    val user = remember { activity.userState.value }

    val systemBarController = rememberSystemUiController()
    val isDarkTheme = isSystemInDarkTheme()
    val showOnboarding = remember { mutableStateOf(false) }
    val navController = rememberAnimatedNavController()
    activity.navController = navController

    // Keyed on Unit, this runs once per entry into composition, so the listener is added once and
    // the first isDarkTheme value is kept.
    LaunchedEffect(Unit) { NavigationRenderJob(navController, systemBarController, isDarkTheme, activity).run() }
    // Restarts whenever the user state holds a different value during recomposition.
    LaunchedEffect(activity.userState.value) { updateShowOnboarding(activity, user, showOnboarding) }

    // A null user starts at welcome; otherwise home is chosen while showOnboarding is false, and
    // onboarding once it becomes true.
    val startDestination = when {
        activity.userState.value == null -> "welcome"
        !showOnboarding.value -> "home?selectedId={selectedId}"
        else -> "onboarding"
    }

    CompositionLocalProvider(LocalActivity provides activity) {
        NavigationHost(isDarkTheme, navController, startDestination)
    }
}
