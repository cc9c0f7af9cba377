package app.ui.commitment2

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import io.discipline.app.data.model.Charity
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import kotlinx.coroutines.Job

@Composable
fun CharityPickerContent2(
    viewModel: AddCommitmentViewModel,
    onCharitySelected: (Charity) -> Job,
    formState: State<AddCommitmentUiState>,
    context: Context
) {
    Column {
        val charities = viewModel.charities
        val commitmentId = formState.value.commitment.entity_id
        // With no favourite charity, Accordion receives an empty id.
        val selectedCharityId = formState.value.favoriteCharity?.id ?: ""

        val test = DefaultCharityUpdateAction(
            viewModel = viewModel,
            context = context
        )

        Accordion(
            charities =  charities,
            commitmentId =  commitmentId,
            selectedCharityId =  selectedCharityId,
            onClick =  test,
            onCharitySelected = remember<(Charity) -> Unit>(onCharitySelected) {
                { charity -> onCharitySelected(charity) }
            }
        )
    }
}
