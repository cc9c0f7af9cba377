/*
 * Runs the debounced store search launched by `onSearchQueryChanged`. It waits 700 ms, clears the
 * results for queries shorter than two characters, and otherwise fetches and publishes the
 * matches. `FirebaseFunctionsException` becomes an empty list plus an error message.
 */
package app.notinstall

import android.util.Log
import com.google.firebase.functions.FirebaseFunctionsException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun AppNotInstallConfigBuilder.searchApps(query: String) {
    delay(700)
    // For example, " a " trims to "a", which has length 1, so the list is emptied without calling
    // the service.
    if (query.trim().length < 2) {
        _uiState.update {
            it.copy(appList = listOf(), isSearching = false, error = null)
        }
    } else {
        try {
            val t = System.currentTimeMillis()
            val result = appSearchService.searchApps(query)
            // Logs the elapsed milliseconds of the service call.
            Log.i(
                "# default_app_logger",
                arrayOf<Any?>("search time: ${System.currentTimeMillis() - t}ms")
                    .joinToString(", ", "[", "]") { it.toString() }
            )
            _uiState.update {
                it.copy(appList = result, isSearching = false, error = null)
            }
        } catch (e: FirebaseFunctionsException) {
            _uiState.update {
                it.copy(
                    appList = listOf(),
                    isSearching = false,
                    error = "Error searching play store. Try again later."
                )
            }
        }
    }
}
