package app.commitment.usage

import components.PickerState
import java.time.Duration

/**
 * Combines the picked minutes and hours into one duration and reports it.
 */
class DurationSumProvider(
    private val minutesState: PickerState,
    private val hoursState: PickerState,
    private val onChange: (Duration) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // Hours and minutes are added together. For example, 2 hours and 15 minutes give 135
        // minutes.
        val duration = Duration.ofMinutes(minutesState.selectedValue.value.toLong())
            .plus(Duration.ofHours(hoursState.selectedValue.value.toLong()))
        onChange(duration)
    }
}
