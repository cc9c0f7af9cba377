/*
 * Calls j on the given callbacks once, from a suspending context.
 */
package app.ui.commitment2

import g0.k0_2

suspend fun depositScreenEffect(callbacks: k0_2) {
    callbacks.j()
}
