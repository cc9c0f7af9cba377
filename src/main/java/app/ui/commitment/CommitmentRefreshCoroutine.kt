package app.ui.commitment

import kotlinx.coroutines.CoroutineScope

// Suspend block that awaits viewModel.l() when launched
internal class CommitmentRefreshCoroutine(
    private val viewModel: g0.k0_2
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused; only the suspend call to viewModel.l() runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.l()
    }
}
