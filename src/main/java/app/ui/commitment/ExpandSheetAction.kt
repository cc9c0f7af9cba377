/*
 * Shows a modal bottom sheet, and callers must invoke it from a coroutine.
 */
package app.ui.commitment

class ExpandSheetAction(
    private val sheetState: androidx.compose.material.ModalBottomSheetState
) {
    /**
     * Suspends until sheetState.show() returns.
     */
    suspend operator fun invoke() {
        sheetState.show()
    }
}
