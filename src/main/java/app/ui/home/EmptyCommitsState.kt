/*
 * Shows the placeholder for an empty commitment list, lifted above centre, with an icon and text
 * chosen by the active filter. ONGOING gets the AutoAwesome icon, a bold title and a dimmer second
 * line. COMPLETED gets the check icon and one dimmed line. Any other filter gets the check icon
 * and no text.
 */
package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.CheckCircle
import io.discipline.app.R

@Composable
fun EmptyCommitsState(
    activeFilter: CommitmentFilter,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .offset(y = (-50).dp)
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only ONGOING picks AutoAwesome; COMPLETED and every other filter fall through to
        // CheckCircle.
        val icon = if (activeFilter == CommitmentFilter.ONGOING)
            Icons.Outlined.AutoAwesome
        else {
            Icons.Outlined.CheckCircle
        }
        val iconContentDescription = stringResource(R.string.icon_empty)
        Icon(
            imageVector = icon,
            contentDescription = iconContentDescription,
            modifier = Modifier.size(50.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = Modifier.height(30.dp))
        // Filters other than ONGOING and COMPLETED draw no text, leaving just the icon and the 30
        // dp gap below it.
        when (activeFilter) {
            CommitmentFilter.ONGOING -> {
                val textNoActiveCommits = stringResource(R.string.list_no_active_commits)
                Text(
                    text = textNoActiveCommits,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )
                // Keeps 10 dp between the bold title and the lighter line beneath it.
                Spacer(modifier = Modifier.height(10.dp))
                val buttonText = stringResource(R.string.list_add_commit_button)
                Text(
                    text = buttonText,
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.8f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            CommitmentFilter.COMPLETED -> {
                // Unlike the ONGOING title, this line is not bold and uses the dimmed body style.
                val textNoComCommits = stringResource(R.string.list_completed_commits)
                Text(
                    text = textNoComCommits,
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.8f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            else -> {}
        }
    }
}
