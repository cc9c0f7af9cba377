package profile.ui

import androidx.lifecycle.viewModelScope
import io.discipline.app.ui.screens.profile.AccountViewModel
import kotlinx.coroutines.launch

private suspend fun loadAccount(viewModel: AccountViewModel) {
    // Cancellation finishes before anything is launched on the view model's dispatcher.
    viewModel.cancelOngoingAppNotInstallCommitments()
    // Continue on the view model's dispatcher once the suspending call has returned
    viewModel.viewModelScope.launch(viewModel.dispatcher) {
    }
}
