package app.ui.commitment

import kotlinx.coroutines.CoroutineScope

// Suspend block that awaits viewModel.show() when launched
internal class CommitmentRefreshCoroutine(
    private val viewModel: androidx.compose.material.ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused; only the suspend call to viewModel.show() runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.show()
    }
}
