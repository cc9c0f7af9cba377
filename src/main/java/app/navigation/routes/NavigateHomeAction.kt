/*
 * Pops everything above the home route and keeps home; with no home entry on the stack, nothing is
 * popped.
 */
package app.navigation.routes

import androidx.navigation.NavController

class NavigateHomeAction(
    private val navigator: NavController
) : () -> Unit {
    override fun invoke() {
        val route = "home?selectedId={selectedId}"
        navigator.popBackStack(route, inclusive = false)
    }
}
