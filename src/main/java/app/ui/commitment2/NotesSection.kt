/*
 * Shows the notes part of the add-commitment form: a label, a one-line hint and an input field.
 * The field's text is read from notesState on each composition, and each edit is sent to the view
 * model through setNotes, so any change to the notes goes through the view model.
 */
package app.ui.commitment2

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier
import app.dialog.InputField
import unnamed.Label
import io.discipline.app.R
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel

@Composable
fun NotesSection(
    notesState: State<AddCommitmentUiState>,
    viewModel : AddCommitmentViewModel
) {
    Column{
        Label("Notes")
        Text(
            text = "Enter some notes for personal reference.",
            style = MaterialTheme.typography.titleSmall
        )
        InputField(Modifier, notesState.value.notes, stringResource(R.string.config_enter_description)) { viewModel.setNotes(it) }
    }
}
