/*
 * Hides a modal bottom sheet, and callers must invoke it from a coroutine.
 */
package app.ui.commitment

class DismissSheetAction(
    private val sheetState: androidx.compose.material.ModalBottomSheetState
) {
    /**
     * Suspends until sheetState.hide() returns.
     */
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
