/*
 * Draws the commitment row at a given index. It highlights the row when its id equals the state's
 * selected id, flags the last index, and passes the row's id to the click callback.
 */
package app.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import io.discipline.app.data.model.Commitment

class CommitmentItemsContent(
    private val commitments: List<Commitment>,
    private val uiState: State<HomeUiState>,
    private val onCommitClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within the range of commitments.
        val commitment = commitments[index]
        CommitmentListItem(
            data = commitment,
            highlighted = uiState.value.selectedCommitId == commitment.id,
            isLast = index == commitments.lastIndex,
            onClick = { onCommitClick(commitment.id) }
        )
    }
}
