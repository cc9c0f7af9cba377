/*
 * Keeps the back stack of animatedComposable destinations in NavigatorState and records in Compose
 * state whether the latest change was a pop. navigate pushes entries and clears popping,
 * popBackStack pops and sets it, and readers of popping recompose when the value flips. Both calls
 * use state, which the library allows only after a NavController has attached the navigator.
 */
package app.navigation.animation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

@Navigator.Name("animatedComposable")
class AnimatedComposeNavigator : Navigator<AnimatedComposeNavigator.Destination>() {

    // True after a pop, false after a navigate
    val popping = mutableStateOf(false)

    /**
     * Every new destination starts with the shared empty content from AnimatedNavContent.
     */
    override fun createDestination(): Destination {
        return Destination(this, AnimatedNavContent.content)
    }

    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Extras?,
    ) {
        // Entries are pushed in list order, so the last one ends up on top.
        entries.forEach { entry ->
            state.push(entry)
        }
        popping.value = false
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        // Removes popUpTo and every entry above it; savedState asks for their saved state to be
        // kept.
        state.pop(popUpTo, savedState)
        popping.value = true
    }

    /**
     * AnimatedDestinationContent casts entry destinations to this type to reach the content
     * lambda.
     */
    class Destination(
        navigator: AnimatedComposeNavigator,
        val content: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit
    ) : NavDestination(navigator)
}
