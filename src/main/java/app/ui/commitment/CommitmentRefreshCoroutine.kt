package app.ui.commitment

import kotlinx.coroutines.CoroutineScope

// Suspend block that awaits sheetState.show() when launched
internal class CommitmentRefreshCoroutine(
    private val sheetState: androidx.compose.material.ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused; only the suspend call to sheetState.show() runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.show()
    }
}
