/*
 * Holds the empty default content that AnimatedComposeNavigator gives each destination it creates.
 */
package app.navigation.animation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object AnimatedNavContent {
    val content: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        @Composable { }

}
