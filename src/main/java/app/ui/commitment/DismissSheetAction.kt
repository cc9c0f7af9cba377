package app.ui.commitment

class DismissSheetAction(
    private val sheetState: g0.k0_2
) {
    /**
     * Suspends until sheetState.j() returns. ExpandSheetAction makes the same call.
     */
    suspend operator fun invoke() {
        sheetState.j()
    }
}
