/*
 * Draws the options button and its dropdown menu inside a row, with menuExpandedState shared
 * between them: the button's click action and the menu's dismiss action are both built from it,
 * and the menu's visibility reads it. Every other parameter goes unchanged to
 * CommitmentMenuContent.
 */
package app.ui.commitment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.DropdownMenu
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import io.discipline.app.data.model.Commitment
import kotlinx.coroutines.CoroutineScope

// Top app bar actions: options button plus the dropdown menu it toggles
@Composable
internal fun RowScope.TopAppBarContent(
	menuExpandedState: MutableState<Boolean>,
	onBackClick: () -> Unit,
	flags: Int,
	commitment: Commitment,
	deleteTargetState: MutableState<DeleteTarget>,
	coroutineScope: CoroutineScope,
	statusState: MutableState<DetailsStatus>,
	viewModel: g0.k0_2,
	onCommitmentUpdated: (Commitment) -> Unit
) {
	// remember, keyed on the state object, keeps one action instance across recompositions until a
	// different state object is passed.
	IconButton(
		onClick = remember(menuExpandedState) { ShowDialogAction(menuExpandedState) },
		content = ViewCommitmentSingletons.optionsMenuIconLambda
	)
	// Reading .value here makes this recompose whenever the flag changes.
	DropdownMenu(
		expanded = menuExpandedState.value,
		onDismissRequest = remember(menuExpandedState) { HideDialogAction(menuExpandedState) }
	) {
		CommitmentMenuContent(
			menuExpandedState = menuExpandedState,
			onBackClick = onBackClick,
			flags = flags,
			commitment = commitment,
			deleteTargetState = deleteTargetState,
			coroutineScope = coroutineScope,
			statusState = statusState,
			viewModel = viewModel,
			onCommitmentUpdated = onCommitmentUpdated
		)
	}
}
