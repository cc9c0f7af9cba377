package app.ui.commitment

import androidx.compose.material.ModalBottomSheetState

/**
 * Action that runs the suspending operation of the given state.
 */
internal class DetailsLayoutAction(private val state: ModalBottomSheetState) {
    suspend operator fun invoke() {
        // Callers wait for state.show(); any exception it throws propagates.
        state.show()
    }
}
