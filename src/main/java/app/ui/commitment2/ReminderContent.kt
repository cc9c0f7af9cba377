/*
 * Shows a "Reminder" heading. Only when the UI state holds a reminder does it add that reminder's
 * text, below a 5 dp gap.
 */
package app.ui.commitment2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun ReminderContent(
    reminderState: State<AddCommitmentUiState>
) {
    Column(Modifier.fillMaxWidth()) {
        Text("Reminder", fontWeight = FontWeight.SemiBold)

        // The state's value is read during composition, so this section recomposes when the
        // reminder is set or cleared.
        if (reminderState.value.reminder != null) {
            Spacer(Modifier.height(5.dp))
            Text(
                text = reminderState.value.reminder?.toString() ?: ""
            )
        }
    }
}
