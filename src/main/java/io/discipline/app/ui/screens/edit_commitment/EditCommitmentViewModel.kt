/*
 * Loads one commitment's title and notes into state when created, for the edit screen to show.
 */
package io.discipline.app.ui.screens.edit_commitment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.notes.ui.EditCommitmentUiState
import app.repository.CommitmentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The edit screen's title and notes, loaded from the commitment of the route's "id". */
class EditCommitmentViewModel(
    savedStateHandle: SavedStateHandle,
    val commitmentRepository: CommitmentRepository,
) : ViewModel() {
    /**
     * The route must carry id; without it, construction throws.
     */
    val commitmentId: String = savedStateHandle["id"]!!

    val mutableState = MutableStateFlow(EditCommitmentUiState())
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val commitment = commitmentRepository.get(commitmentId)
            // A commitment that isn't found yields an empty title and empty notes. loaded is set
            // in both cases, so the screen can tell a finished load from the initial state.
            mutableState.update { it.copy(title = commitment?.title.orEmpty(), notes = commitment?.notes.orEmpty(), loaded = true) }
        }
    }
}
