/*
 * Fills a dropdown menu with the actions for one commitment. The edit and info items are always
 * present. After them come either delete and duplicate, when the commitment has ended, or cancel
 * otherwise. Each item's click handler is built from an action object that gets the shared
 * expanded flag plus the state or callback that item needs. The edit, delete and cancel handlers
 * are remembered against their state holders, so recomposition reuses them while those holders
 * stay the same.
 */
package app.ui.commitment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import io.discipline.app.R
import io.discipline.app.data.model.Commitment
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ColumnScope.CommitmentMenuContent(
    expanded: MutableState<Boolean>,
    onDismiss: () -> Unit,
    commitment: Commitment?,
    deleteDialogState: MutableState<ConfirmDialogState>,
    scope: CoroutineScope,
    menuAction: MutableState<DetailsSheetContent>,
    scrollState: ModalBottomSheetState,
    onDuplicate: (Commitment) -> Unit,
) {
    DropdownMenuItem(
        onClick = remember(expanded, onDismiss) {
            DismissAndRunAction(
                expanded,
                onDismiss
            )
        },
    ) { Text(stringResource(R.string.title_edit)) }
    // This info handler is not remembered, so a new one is built on every recomposition. It is
    // given the coroutine scope and sheet state along with the menu-action holder.
    DropdownMenuItem(
        onClick = ShowInfoAction(scope, expanded, menuAction, scrollState)
    ) { Text(stringResource(R.string.title_info)) }
    // A null commitment fails this check, so it gets the cancel item rather than delete or
    // duplicate.
    if (commitment?.isEnded() == true) {
        DropdownMenuItem(
            onClick = remember(expanded, deleteDialogState) {
                DeleteAction(
                    expanded,
                    deleteDialogState
                )
            }
        ) { Text(stringResource(R.string.action_delete)) }
        // Inside this branch, commitment is smart-cast to non-null, so it can be passed straight
        // to the duplicate handler together with onDuplicate.
        DropdownMenuItem(
            onClick = SaveAction(
                onDuplicate,
                commitment,
                expanded
            ),
        ) { Text(stringResource(R.string.action_duplicate)) }
    } else {
        DropdownMenuItem(
            onClick = remember(expanded, deleteDialogState) { CancelDialogAction(expanded, deleteDialogState) }
        ) { Text(stringResource(R.string.action_cancel)) }
    }
}
