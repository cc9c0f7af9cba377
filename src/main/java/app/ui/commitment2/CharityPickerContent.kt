/*
 * Shows the chosen deposit recipient's name in a read-only outlined field, with a group icon
 * trailing and a mirrored back arrow leading.
 */
package app.ui.commitment2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Group
import androidx.compose.material3.Icon
import app.dialog.OutlinedTextField

/**
 * Both icons are built once at file level and have no content description.
 */
private val groupIcon: @Composable () -> Unit = { Icon(Icons.Filled.Group, contentDescription = null) }
private val mirroredBackIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }

@Composable
fun CharityPickerContent(interactionSource: MutableInteractionSource, formState: State<AddCommitmentUiState>) {
    // The value is read from formState at each recomposition, and the interaction source comes
    // from the caller instead of being created here.
    OutlinedTextField(
        value = formState.value.depositRecipient.name,
        label = "Select A Charity",
        readOnly = true,
        interactionSource = interactionSource,
        trailingIcon = groupIcon,
        leadingIcon = mirroredBackIcon
    )
}
