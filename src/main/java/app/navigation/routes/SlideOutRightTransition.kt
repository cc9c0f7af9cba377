/*
 * Exit transition that slides the outgoing screen out of its container toward the right edge.
 */
package app.navigation.routes

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

 val SlideOutRightTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
     slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
}
