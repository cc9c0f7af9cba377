/*
 * Does the same popping as NavigateToConfigurePopUp for a NavHostController, clearing the
 * destinations above the root graph entry before navigating.
 */
package app.navigation.routes

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

class NavigateToGraphPopUp(
    private val navigator: NavHostController
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.run {
            popUpTo(navigator.graph.id)
        }
    }
}
