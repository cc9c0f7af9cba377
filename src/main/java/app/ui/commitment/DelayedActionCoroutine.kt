package app.ui.commitment

import androidx.compose.material.ModalBottomSheetState

/**
 * Adds no delay of its own; it only calls show() on state.
 */
suspend fun DelayedActionCoroutine(
    state: ModalBottomSheetState,
) {
    state.show()
}
