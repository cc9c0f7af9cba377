/*
 * Argument setup that gives a default of the empty string, which makes the argument optional in
 * its route.
 */
package app.navigation.routes

import androidx.navigation.NavArgumentBuilder

val StringNavArgumentConfig: NavArgumentBuilder.() -> Unit = {
    defaultValue = ""
}
