/*
 * Handles a picked app list: it stores the list in the builder's state, checks it for overlap with
 * existing commitments, then clears the duplicate flag and closes the picker.
 */
package app.commitment.usage

import appselect.AppInfo
import kotlinx.coroutines.flow.update
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AppSelectionHandler(
    private val viewModel: AppUsageIncreaseConfigBuilder
) : Function1<List<AppInfo>, Unit> {
    override fun invoke(apps: List<AppInfo>) {
        viewModel._state.update { it.copy(selectedApps = apps) }
        // The overlap check runs in a coroutine, so the two setters below run without waiting for
        // it.
        viewModel.viewModelScope.launch(viewModel.dispatcher) {
            viewModel.validateNoOverlappingCommitments(apps)
        }
        // Every new selection clears the duplicating-existing-commitment flag and closes the picker.
        viewModel.setDuplicatingExistingCommit(false)
        viewModel.setSelectingApps(false)
    }
}
