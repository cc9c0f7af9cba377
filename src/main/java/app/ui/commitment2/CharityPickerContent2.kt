package app.ui.commitment2

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import io.discipline.app.data.model.Charity
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import kotlinx.coroutines.Job
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyColumn
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun CharityPickerContent2(
    viewModel: AddCommitmentViewModel,
    onCharitySelected: (Charity) -> Job,
    formState: State<AddCommitmentUiState>,
    context: Context
) {
    Column {
        val charities = viewModel.charities
        val recipientId = formState.value.depositRecipient.entity_id
        // With no favourite charity, no star is filled.
        val selectedCharityId = formState.value.favoriteCharity?.id ?: ""

        // The star makes a charity the default; the toast shows before the update has finished.
        val onFavorite: (Charity) -> Unit = { charity ->
            viewModel.viewModelScope.launch(Dispatchers.IO) { updateFavoriteCharity(viewModel, charity) }
            Toast.makeText(context, "Default charity updated", Toast.LENGTH_SHORT).show()
        }

        // The chosen recipient is highlighted, the default charity has the filled star.
        val onSelect = remember<(Charity?) -> Unit>(onCharitySelected) { { charity -> charity?.let(onCharitySelected) } }
        LazyColumn {
            items(charities.size) { index ->
                val star = if (charities[index].id == selectedCharityId) "\u2605" else "\u2606"
                CharityItemContent(index, charities, recipientId, onSelect, charities, star, onFavorite, context)
            }
        }
    }
}
