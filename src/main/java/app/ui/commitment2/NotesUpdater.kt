/*
 * Serves as a text-change callback that writes the new notes into the view model's state.
 */
package app.ui.commitment2

import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import kotlinx.coroutines.flow.update

class NotesUpdater(
    private val viewModel: AddCommitmentViewModel
) : (String) -> Unit {
    override fun invoke(notes: String) {
        // Setting notesError to null on each edit removes an earlier notes error as soon as the
        // text changes.
        viewModel.mutableState.update { state ->
            state.copy(notes = notes, notesError = null)
        }
    }
}
