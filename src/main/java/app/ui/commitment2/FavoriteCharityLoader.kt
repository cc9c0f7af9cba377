/*
 * Fills the view model's charity list from a repository shared through the view model, parsing a
 * bundled JSON raw resource with Gson only while the repository's list is still empty, so later
 * calls reuse the cached list. It then looks up the id stored under the "favorite_charity" setting
 * in that list and, on a match, copies the charity into the view model's mutable state.
 */
package app.ui.commitment2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.discipline.app.R
import io.discipline.app.data.model.Charity
import io.discipline.app.ui.screens.add_commitment.AddCommitmentViewModel
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.flow.update

class FavoriteCharityLoader(private val viewModel: AddCommitmentViewModel) {

    suspend fun load() {
        // Load the charity catalog from the raw resource once.
        val store = viewModel.charityRepository
        if (store.charities.isEmpty()) {
            val gson = Gson()
            val inputStream = store.context.resources.openRawResource(R.raw.charity_catalog)
            val inputStreamReader = InputStreamReader(inputStream)
            store.charities = try {
                gson.fromJson<List<Charity>>(inputStreamReader, object : TypeToken<List<Charity>>() {}.type)
            } catch (e1: IOException) {
                e1.printStackTrace()
                emptyList<Charity>()
            } finally {
                try {
                    // The reader, and with it the resource stream, is closed whether or not
                    // parsing succeeded.
                    inputStreamReader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        viewModel.charities = store.charities

        // Preselect the stored favorite charity if it is in the catalog.
        val favoriteCharityId = viewModel.settingRepository.getSettingValue("favorite_charity", "")
        val favorite = viewModel.charities.firstOrNull { it.id == favoriteCharityId }
        // When no charity matches the stored id, any favoriteCharity already in state is left as
        // it was rather than cleared.
        if (favorite != null) {
            viewModel.mutableState.update { it.copy(favoriteCharity = favorite) }
        }
    }
}
