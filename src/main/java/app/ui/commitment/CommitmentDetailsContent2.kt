/*
 * Shows a warning that a commitment was created on another device and, when showActions is true, a
 * delete button below it. The message text depends on strictMode. invoke takes the caller's
 * ColumnScope so the button can be centred inside that column, which means it must be called from
 * within a Column's content. The scope, viewModel and context are only handed on to the
 * DeleteCommitmentAction used for the button's click.
 */
package app.ui.commitment

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.discipline.app.R
import io.discipline.app.ui.screens.view_commitment.CommitmentViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Because invoke is an operator, an instance can be called like a composable function, passing the
 * enclosing ColumnScope.
 */
class CommitmentDetailsContent2(
    private val showActions: Boolean,
    private val strictMode: Boolean,
    private val scope: CoroutineScope,
    private val viewModel: CommitmentViewModel,
    private val context: Context
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Row(modifier = Modifier.padding(15.dp)) {
            Column(modifier = Modifier.padding(top = 10.dp, end = 15.dp)) {
                Icon(
                    imageVector = Icons.Filled.Warning,
                    contentDescription = stringResource(R.string.details_warning),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
            Column(modifier = Modifier.padding(bottom = 5.dp)) {
                // Both messages say the commitment came from another device; strictMode only
                // changes the second half of the sentence.
                Text(text=if (strictMode) "This commitment was created on another device, with strict mode enabled." else "This commitment was created on another device, so it can't be completed here.", style = MaterialTheme.typography.bodyMedium)
            }
        }

        // When showActions is false, only the warning row is drawn, with no divider or button.
        if (showActions) {
            Divider(color = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f))
            // A new DeleteCommitmentAction is built each time invoke runs. Modifier.align is only
            // available as a ColumnScope extension, hence the with(columnScope) block.
            Button(
                onClick = DeleteCommitmentAction(scope, viewModel, context),
                modifier = with(columnScope) { Modifier.align(Alignment.CenterHorizontally) }.fillMaxWidth(),
            ) {
                Text(text = "Delete")
            }
        }
    }
}
