/*
 * Shows the loaded commitment's title as one bold line, cut off with an ellipsis when too long,
 * read from a state holder passed in at construction.
 */
package app.ui.commitment

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

class CommitmentTitleContent(private val uiState: State<CommitmentDetailsUiState>) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Reading uiState.value inside the composable makes the title recompose when the state
        // changes; the commitment must already be present, or !! throws.
        val title = uiState.value.commitment!!.title
        Text(
            text = title,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleLarge
        )
    }
}
