/*
 * Prefills the add-commitment form from the stored commitment for duplicateId. The type handler
 * gets its configuration first, then the notes, amount and recipient are copied into UI state.
 */
package app.ui.commitment2

import io.discipline.app.data.model.Commitment
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import kotlinx.coroutines.flow.update

suspend fun loadCommitment(viewModel: AddCommitmentViewModel) {
    // With no commitment for duplicateId, the form stays empty.
    val comm = viewModel.commitmentRepository.get(viewModel.duplicateId) ?: return

    viewModel.typeHandler.setConfiguration(comm.configuration)

    viewModel.mutableState.update {
        it.copy(
            notes = comm.notes,
            depositAmount = comm.depositAmount.toFloat(),
            depositRecipient = comm.depositRecipient.copy()
        )
    }
}
