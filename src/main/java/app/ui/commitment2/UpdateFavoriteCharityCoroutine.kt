/*
 * Stores the charity's id as the favorite_charity setting, empty when either is null, then copies
 * the charity into UI state.
 */
package app.ui.commitment2

import io.discipline.app.data.model.Charity
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import kotlinx.coroutines.flow.update

suspend fun updateFavoriteCharity(
    viewModel: AddCommitmentViewModel,
    charity: Charity?
) {
    viewModel.settingRepository.updateSetting("favorite_charity", charity?.id ?: "")

    viewModel.mutableState.update { state: AddCommitmentUiState ->
        state.copy(favoriteCharity = charity)
    }
}
