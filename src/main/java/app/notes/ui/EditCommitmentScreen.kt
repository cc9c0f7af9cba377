/*
 * Renders a form for editing a commitment's title and notes, backed by an EditCommitmentViewModel.
 * The screen observes the view model's state flow and recomposes whenever it emits. Each keystroke
 * writes back into mutableState through a copy of the current value, while the fields display only
 * what uiState holds. Saving reads the latest state value, hands title and notes to the repository
 * on an IO coroutine in the view model's scope, then leaves through onBack. The back arrow calls
 * onBack directly and writes nothing.
 */
package app.notes.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import io.discipline.app.ui.screens.edit_commitment.EditCommitmentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditCommitmentScreen(viewModel: EditCommitmentViewModel, onBack: () -> Unit) {
    // Remembered so the scroll position persists across recompositions; the Column below attaches
    // it through verticalScroll.
    val scrollState = rememberScrollState()
    // Delegated through collectAsState, so each new value from state triggers recomposition and
    // both text fields read their current text from it.
    val uiState by viewModel.state.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Edit commitment") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
                    }
                }
            )
        },
        bottomBar = {
            // Bottom bar with the save action, which also leaves the screen
            Row(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 20.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onBack is called as soon as launch returns, not after the write completes, so
                // the screen can close while the update is still running in the view model's
                // scope.
                Button(
                    onClick = {
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            // Reads state.value at click time rather than the captured uiState, so
                            // the write carries the text as of the press; the map keys title and
                            // notes name the fields passed to update along with commitmentId.
                            viewModel.commitmentRepository.update(viewModel.commitmentId, mapOf("title" to viewModel.state.value.title, "notes" to viewModel.state.value.notes))
                        }
                        onBack()
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Icon(imageVector = Icons.Filled.Check, contentDescription = null)
                }
            }
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 20.dp)
                .fillMaxSize()
                .verticalScroll(scrollState),
        ) {
            Spacer(modifier = Modifier.height(40.dp))

            // Controlled field: typing replaces mutableState with a copy holding the new title,
            // but the field displays uiState.title, so typed text shows only once state reflects
            // the update.
            TextField(
                value = uiState.title,
                onValueChange = { txt -> viewModel.mutableState.update { it.copy(title = txt) } },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Title") },
                leadingIcon = { Icon(imageVector = Icons.Filled.Edit, contentDescription = null) },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f),
                    unfocusedContainerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
                ))

            Spacer(modifier = Modifier.height(20.dp))

            // Same pattern as the title field, applied to notes; the placeholder appears while
            // notes is empty and the field is focused.
            TextField(
                value = uiState.notes,
                onValueChange = { txt -> viewModel.mutableState.update { it.copy(notes = txt) } },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Enter notes") },
                placeholder = { Text("Notes") },
                leadingIcon = { Icon(imageVector = Icons.Filled.Edit, contentDescription = null) },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f),
                    unfocusedContainerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
                ))
        }
    }
}
