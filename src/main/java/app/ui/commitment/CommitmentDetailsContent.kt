/*
 * Renders a padded row holding a caller-supplied footer for a commitment, and draws nothing while
 * the commitment is null.
 */
package app.ui.commitment

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.discipline.app.data.model.Commitment

@Composable
fun CommitmentDetailsContent(
    commitment: Commitment?,
    footer: @Composable (Boolean, Commitment) -> Unit,
    showActions: Boolean
) {
    // The null check also smart-casts commitment, which lets the footer take a non-null
    // Commitment.
    if (commitment != null) {
        Row(modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 5.dp)) {
            // footer receives the showActions flag first, then the non-null commitment.
            footer(showActions, commitment)
        }
    }
}
