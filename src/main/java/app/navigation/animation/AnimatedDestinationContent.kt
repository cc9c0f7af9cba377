/*
 * Wraps a back stack entry and its animation scope as a no-argument composable that draws the
 * entry's destination content.
 */
package app.navigation.animation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

 class AnimatedDestinationContent(
    val entry: NavBackStackEntry,
    val scope: AnimatedVisibilityScope
) : @Composable () -> Unit {
     @Composable
     override fun invoke() {
         // Throws ClassCastException when the destination came from another navigator.
         val composable = entry.destination as AnimatedComposeNavigator.Destination
         composable.content(scope, entry)
     }
}
