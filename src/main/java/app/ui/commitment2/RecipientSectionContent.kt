/*
 * Renders a full-width bold "Recipient" heading and, once a recipient is chosen, its name on one
 * line below it. The section only reads the passed state, so it recomposes when depositRecipient
 * changes.
 */
package app.ui.commitment2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun RecipientSectionContent(recipientState: State<AddCommitmentUiState>) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            "Recipient",
            modifier = Modifier.padding(end = 50.dp),
            fontWeight = FontWeight.Bold
        )

        // With an empty recipient only the heading shows, and the 5 dp spacer appears only
        // together with the name.
        if (recipientState.value.depositRecipient.isNotEmpty) {
            Spacer(modifier = Modifier.height(5.dp))
            // Long names are cut to one line ending in an ellipsis instead of wrapping.
            Text(
                recipientState.value.depositRecipient.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
