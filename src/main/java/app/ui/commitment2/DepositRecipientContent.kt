/*
 * Renders the deposit-recipient section as a column: a bold subtitle heading, an explanatory
 * prompt, and an expandable section whose body is the charity picker bound to the shared form
 * state. Clicking the section writes SELECT_CHARITY into the caller-owned currentSheet state, so
 * whatever reads that state sees the change on its next recomposition.
 */
package app.ui.commitment2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dialog.ExpandableSection

@Composable
fun DepositRecipientContent(
    currentSheet: MutableState<DepositSheet>,
    formState: State<AddCommitmentUiState>
) {
    Column(modifier = Modifier) {
        Row {
            Text(
                text = "Deposit Recipient",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.subtitle2
            )
        }

        // Equal 15dp gaps separate heading, prompt and expandable section.
        Spacer(modifier = Modifier.height(15.dp))

        Text(
            text = "If the commitment is broken, who receives the deposit?",
            style = MaterialTheme.typography.body1
        )

        Spacer(modifier = Modifier.height(15.dp))

        // Keyed on currentSheet so the click action is rebuilt only when that state object
        // changes, not on every recomposition.
        ExpandableSection(onClick = remember(currentSheet) { { currentSheet.value = DepositSheet.SELECT_CHARITY } }) {
            // The lambda parameter supplied by ExpandableSection is forwarded unchanged as
            // CharityPickerContent's first argument, alongside the same formState passed in here.
            CharityPickerContent(it, formState)
        }
    }
}
