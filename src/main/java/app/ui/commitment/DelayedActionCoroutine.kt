package app.ui.commitment

import g0.k0_2

/**
 * Adds no delay of its own; it only calls l() on state.
 */
suspend fun DelayedActionCoroutine(
    state: k0_2,
) {
    state.l()
}
