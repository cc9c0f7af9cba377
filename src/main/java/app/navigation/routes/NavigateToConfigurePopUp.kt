/*
 * Option block that pops up to the controller's root graph id, which removes its destinations
 * before the new one is pushed.
 */
package app.navigation.routes

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

class NavigateToConfigurePopUp(
    private val navigator: NavController
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.run {
            popUpTo(navigator.graph.id)
        }
    }
}
