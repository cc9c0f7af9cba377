/*
 * A Compose callback that stores the typed query and then marks a search as started.
 */
package app.notinstall

import androidx.compose.runtime.MutableState

internal class SearchQueryUpdater(
    private val searchQuery: MutableState<String>,
    private val isSearching: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(query: String) {
        searchQuery.value = query
        isSearching.value = true
    }
}
