package profile.ui

import io.discipline.app.ui.screens.profile.AccountViewModel
import java.util.Locale
import kotlinx.coroutines.flow.update

class DeleteConfirmationTextUpdater(private val viewModel: AccountViewModel) :
    (String) -> Unit {
    /**
     * Updates the [AccountSettingsUiState.deleteConfirmationText] property in `_uiState`
     * with the given [value], converting it to lowercase and trimming any leading or trailing
     * whitespace. It also resets [AccountSettingsUiState.deletionConfirmed] to null.
     *
     * @param value The new input for the confirmation field.
     */
    override fun invoke(value: String) {
        // update may run the lambda more than once, so it must stay free of side effects. Each
        // keystroke clears the earlier confirmation result.
        viewModel._uiState.update {
            it.copy(
                deletionConfirmed = null,
                deleteConfirmationText = value.lowercase(Locale.getDefault()).trim()
            )
        }
    }
}
