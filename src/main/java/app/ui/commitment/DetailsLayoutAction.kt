package app.ui.commitment

import g0.k0_2

/**
 * Action that runs the suspending operation of the given state.
 */
internal class DetailsLayoutAction(private val state: k0_2) {
    suspend operator fun invoke() {
        // Callers wait for state.l(); any exception it throws propagates.
        state.l()
    }
}
