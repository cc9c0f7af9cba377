package app.ui.commitment

class ExpandSheetAction(
    private val sheetState: g0.k0_2
) {
    /**
     * Suspends until sheetState.j() returns. DismissSheetAction makes the same call.
     */
    suspend operator fun invoke() {
        sheetState.j()
    }
}
