/*
 * Shows a read-only outlined field for the chosen contact, with the error text taken from the
 * shared commitment UI state. When a contact name is set, the field shows the name and the
 * formatted number. When no name is set, the field is blank and shows a person icon. The caller's
 * interaction source is passed to the field unchanged.
 */
package app.phonecall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.dialog.OutlinedTextField
import io.discipline.app.data.model.PhoneCallConfiguration
import androidx.compose.foundation.interaction.MutableInteractionSource

class ContactPickerSection(private val configuration: PhoneCallConfiguration, private val state: State<PhoneCallCommitmentUiState>) {
    @Composable
    operator fun invoke(it: MutableInteractionSource) {
        OutlinedTextField(
                value = if (configuration.contactName.isNotEmpty()) {
                    "${configuration.contactName}\n${configuration.contactPhoneNumberFormatted}"
                } else "",
                label = stringResource(io.discipline.app.R.string.config_choose_contact),
                errorMessage = state.value.error,
                readOnly = true,
                interactionSource = it,
                leadingIcon = if (configuration.contactName.isEmpty()) personIconContent else null,
                enabled = true,
        )
    }
}
