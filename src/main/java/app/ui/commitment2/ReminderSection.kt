package app.ui.commitment2

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel

/**
 * Fixed label and hint, then an expandable section. Its header is the toggle bound to
 * reminderEnabled, and its body is built from formState and viewModel.
 */
class ReminderSection(
    private val reminderEnabled: MutableState<Boolean>,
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
            ExpandableSection(
                header = ReminderToggle(reminderEnabled),
                expandedContent = ReminderFieldLambda(formState, viewModel)
            )
        }

    }
}
