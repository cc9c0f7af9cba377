package app.ui.commitment2

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import app.dialog.ExpandableSection
import app.dialog.OutlinedTextField
import unnamed.Label

/**
 * Fixed label and hint, then an expandable section. A tap sets showReminderDialog, and its body
 * shows the reminder in formState.
 */
class ReminderSection(
    private val showReminderDialog: MutableState<Boolean>,
    private val formState: State<AddCommitmentUiState>,
    private val viewModel: AddCommitmentViewModel
) : @Composable () -> Unit 

{
    @Composable
    override operator fun invoke() {
        Column {
            Label("Reminder")
            Text(
                text = "Add an optional reminder",
                style = MaterialTheme.typography.body1
            )
            // A tap opens the reminder dialog; the field shows the reminder set.
            ExpandableSection(onClick = { showReminderDialog.value = true }) {
                OutlinedTextField(value = formState.value.reminder?.toString() ?: "", label = "Reminder", readOnly = true, interactionSource = it)
            }
        }

    }
}
