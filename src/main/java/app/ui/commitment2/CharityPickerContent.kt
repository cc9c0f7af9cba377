package app.ui.commitment2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.dialog.OutlinedTextField
import x.m_2

@Composable
fun CharityPickerContent(interactionSource: m_2, selectedCharityState: State<AddCommitmentUiState>) {
    // Read-only, so the text changes only when depositRecipient in state changes.
    OutlinedTextField(
        value = selectedCharityState.value.depositRecipient.name,
        label = "Select A Charity",
        readOnly = true,
        interactionSource = interactionSource,
        trailingIcon = groupIcon,
        leadingIcon = mirroredBackIcon
    )
}
