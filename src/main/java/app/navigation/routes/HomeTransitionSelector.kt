/*
 * Exit transition chosen by the route of the entry being left. Only an exact text match with
 * "home?selectedId={selectedId}" slides down, and any other route, even plain "home", slides left.
 */
package app.navigation.routes

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

// Slides down when leaving the home route, left otherwise
val HomeTransitionSelector: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
    if (initialState.destination.route == "home?selectedId={selectedId}") {
        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down)
    } else {
        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left)
    }
}
