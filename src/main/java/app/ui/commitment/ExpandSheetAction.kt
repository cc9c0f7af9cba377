package app.ui.commitment

class ExpandSheetAction(
    private val sheetState: androidx.compose.material.ModalBottomSheetState
) {
    /**
     * Suspends until sheetState.hide() returns. DismissSheetAction makes the same call.
     */
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
