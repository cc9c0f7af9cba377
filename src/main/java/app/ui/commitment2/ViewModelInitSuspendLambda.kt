/*
 * Suspend callable that, when invoked, calls keepConnected on the view model's billing helper.
 */
package app.ui.commitment2

import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel

class ViewModelInitSuspendLambda(
    private val viewModel: AddCommitmentViewModel
) {
    suspend operator fun invoke() {
        viewModel.billingHelper.keepConnected()
    }
}
