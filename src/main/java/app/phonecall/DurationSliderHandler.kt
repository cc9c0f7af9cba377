/*
 * Rounds a slider position to whole minutes, for example 14.6 to 15, and stores that as the
 * minimum call duration in the builder's state.
 */
package app.phonecall

import kotlin.math.roundToInt
import kotlinx.coroutines.flow.update

class DurationSliderHandler(private val viewModel: PhoneCallConfigBuilder) : (Float) -> Unit {

    override fun invoke(sliderPosition: Float) {
        val minutes = sliderPosition.roundToInt()
        viewModel._state.update {
            it.copy(config = viewModel._state.value.config.copy(minCallDurationMinutes = minutes))
        }
    }
}
