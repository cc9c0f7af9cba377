/*
 * Saves a chosen duration into the builder's config as whole minutes, then hides the duration
 * dialog.
 */
package app.commitment.usage

import java.time.Duration
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.update

class DurationChangeHandler(
    private val viewModel: AppUsageIncreaseConfigBuilder,
    private val dialogVisible: MutableState<Boolean>
) : Function1<Duration, Unit> {
    override fun invoke(duration: Duration) {
        // toMinutes drops any leftover seconds, so 90.5 minutes is stored as 90.
        val minutes = duration.toMinutes().toInt()
        viewModel._state.update { it.copy(config = it.config.copy(minAppUsageMinutes = minutes)) }
        dialogVisible.value = false
    }
}
