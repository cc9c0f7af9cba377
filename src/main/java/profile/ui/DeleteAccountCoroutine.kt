/*
 * Deletes the account through the view model's repositories, marking the UI state as deleting
 * first. On any exception it clears both flags, stores the message and logs it to Crashlytics.
 */
package profile.ui

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import io.discipline.app.ui.screens.profile.AccountViewModel
import kotlinx.coroutines.flow.update

class DeleteAccountCoroutine(private val viewModel: AccountViewModel) {
    suspend operator fun invoke() {
        try {
            viewModel._uiState.update { it.copy(isDeleting = true) }
            viewModel.userRepository.deleteAccount()
            // Runs only after deleteAccount returns without throwing, so a failed account deletion
            // leaves the settings in place.
            viewModel.settingRepository.deleteAllSettings()
        } catch (e: Exception) {
            viewModel._uiState.update {
                it.copy(isPendingDelete = false, isDeleting = false, deletionError = e.message)
            }
            val crashReporter = Firebase.crashlytics
            crashReporter.log("Error deleting account: ${e.message}")
        }
    }
}
