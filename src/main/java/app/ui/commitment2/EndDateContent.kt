/*
 * Builds the form section for a commitment's ending date: a label, a prompt line, a 10dp gap, then
 * an expandable section that shows EndingDateField from formState. Tapping the section only sets
 * showDatePicker to true; opening a picker is left to whatever observes that state.
 */
package app.ui.commitment2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dialog.ExpandableSection
import unnamed.Label

@Composable
fun EndDateContent(
    showDatePicker: MutableState<Boolean>,
    formState: State<AddCommitmentUiState>
) {
    Column {
        Label("Ending Date")

        Text("When does the commitment end?", style = MaterialTheme.typography.body1)

        Spacer(
            modifier = Modifier.height(10.dp)
        )

        // Remembering the click lambda keyed on the showDatePicker object keeps the same handler
        // across recompositions until a different state object is passed in.
        ExpandableSection(
            onClick = remember(showDatePicker) {
                {
                    showDatePicker.value = true
                }
            }
        ) {
            EndingDateField(formState, it)
        }
    }
}
