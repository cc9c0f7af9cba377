package app.commitment.usage

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Waits briefly, then loads app usage data on the view model's scope.
 */
suspend fun prefetchAfterDelay(viewModel: AppUsageIncreaseConfigBuilder, context: Context) {
    // The delay suspends the caller. The load then runs on the view model's scope, not the
    // caller's.
    delay(300L)
    viewModel.viewModelScope.launch(viewModel.dispatcher) {
        viewModel.init(context)
    }
}
