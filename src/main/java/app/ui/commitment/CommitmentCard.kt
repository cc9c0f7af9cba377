/*
 * Renders a commitment's optional action as a full-width Material 3 button inside a row.
 * CommitmentCard decides whether the button appears. It then passes the action's label, icon and
 * callback to CommitmentActionButton, which draws the icon and text with colours taken from the
 * theme.
 */
package app.ui.commitment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import io.discipline.app.data.model.Commitment
import io.discipline.app.data.model.CommitmentStatus

@Composable
fun CommitmentCard(action: CommitmentAction? = null, commitment: Commitment, enabled: Boolean = true) {
    Row(
        modifier = Modifier.padding(bottom = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The button appears only while the commitment has not ended, its status is not Inactive
        // and an action was supplied; otherwise the row stays empty but still keeps its 10 dp
        // bottom padding.
        if (!commitment.isEnded() && commitment.status != CommitmentStatus.Inactive && action != null) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                CommitmentActionButton(
                    text = action.name,
                    icon = action.icon,
                    onClick = action.onAction,
                    enabled = enabled,
                )
            }
        }
    }
}

/**
 * The colour defaults read MaterialTheme, so callers passing nothing get the current theme's
 * primary and onPrimary pair.
 */
@Composable
fun CommitmentActionButton(
    text: String,
    icon: ImageVector,
    onClick: () -> Unit,
    enabled: Boolean = true,
    containerColor: Color = MaterialTheme.colorScheme.primary,
    contentColor: Color = MaterialTheme.colorScheme.onPrimary,
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor
        ),
    ) {
        // The label doubles as the icon's content description, so accessibility services announce
        // the action name for the icon as well as the text.
        Icon(
            imageVector = icon,
            contentDescription = text,
            modifier = Modifier.size(20.dp)
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 5.dp),
            style = MaterialTheme.typography.labelLarge
        )
    }
}
