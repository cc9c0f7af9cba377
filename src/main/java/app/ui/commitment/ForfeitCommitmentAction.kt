/*
 * Cancels the commitment held in the view model's UI state by saving a copy with Canceled status
 * and the current time as its end.
 */
package app.ui.commitment

import io.discipline.app.data.model.CommitmentStatus
import io.discipline.app.ui.screens.view_commitment.CommitmentViewModel
import java.time.Instant

/**
 * Action to forfeit (cancel) an active commitment.
 */
internal class ForfeitCommitmentAction(private val viewModel: CommitmentViewModel) {
    suspend operator fun invoke() {
        // This needs a loaded commitment, because a null commitment throws here.
        viewModel.commitmentRepository.update(
            viewModel.uiState.value.commitment!!.copy(
                status = CommitmentStatus.Canceled,
                endedAt = Instant.now(),
            ),
        )
    }
}
