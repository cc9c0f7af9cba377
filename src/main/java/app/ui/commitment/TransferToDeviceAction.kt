/*
 * Reassigns a commitment to another device by saving a copy with only its deviceId replaced.
 */
package app.ui.commitment

import io.discipline.app.data.model.Commitment
import io.discipline.app.ui.screens.view_commitment.CommitmentViewModel

/**
 * Action to transfer commitment to another device.
 */
internal class TransferToDeviceAction(
    private val viewModel: CommitmentViewModel,
    private val commitment: Commitment,
    private val deviceId: String
) {
    suspend operator fun invoke() {
        // This saves the commitment given at construction and does not touch the view model's UI
        // state.
        viewModel.commitmentRepository.update(
            commitment.copy(
                deviceId = deviceId
            )
        )
    }
}
