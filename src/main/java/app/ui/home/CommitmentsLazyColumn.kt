/*
 * Fills a lazy list with one keyed row per commitment, each drawn by CommitmentItemsContent, then
 * adds a fixed footer spacer after the last row.
 */
package app.ui.home

import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import io.discipline.app.data.model.Commitment

class CommitmentsLazyColumn(
private val commitments: List<Commitment>,
private val uiState: State<HomeUiState>,
private val onItemClick: (String) -> Unit
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        // Keying by id lets rows keep their state when the list reorders.
        scope.itemsIndexed(
            items = commitments,
            key = CommitmentIdKey
        ) { index, _ ->
            CommitmentItemsContent(commitments, uiState, onItemClick)(this, index)
        }

        scope.item(content = HomeComposableSingletons.listFooterSpacer)
    }
}
