/*
 * Signs out at once unless the view model reports pending app-install commitments. In that case it
 * only puts a warning text into the UI state and does not sign out.
 */
package profile.ui

import io.discipline.app.ui.screens.profile.AccountViewModel
import kotlinx.coroutines.flow.update

class SignOutCoroutine(private val viewModel: AccountViewModel) {
    suspend operator fun invoke() {
        if (viewModel.hasAppNotInstallCommitments()) {
            viewModel._uiState.update {
                it.copy(
                    signOutConfirmationText = "You have ongoing app installation commitments. " +
                            "Signing out will cancel them, and forfeit the deposits. " +
                            "Are you sure you want to sign out?",
                )
            }
        } else {
            viewModel.userRepository.signOut()
        }
    }
}
