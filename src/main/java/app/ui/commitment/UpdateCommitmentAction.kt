/*
 * Persists a commitment, then copies it into the view model's UI state.
 */
package app.ui.commitment

import io.discipline.app.data.model.Commitment
import io.discipline.app.ui.screens.view_commitment.CommitmentViewModel
import kotlinx.coroutines.flow.update

/**
 * Action to update and refresh a commitment.
 */
internal class UpdateCommitmentAction(
    private val viewModel: CommitmentViewModel,
    private val commitment: Commitment
) {
    suspend operator fun invoke() {
        viewModel.commitmentRepository.update(commitment)
        // This is reached only after the repository update returns, so a thrown error leaves the
        // old commitment in the UI state.
        viewModel.mutableState.update {
            it.copy(
                commitment = commitment
            )
        }
    }
}
