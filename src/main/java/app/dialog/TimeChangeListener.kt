/*
 * Writes the hour and minute from a TimePicker into the shared LocalDateTime state, keeping its
 * date.
 */
package app.dialog

import android.widget.TimePicker
import androidx.compose.runtime.MutableState
import java.time.LocalDateTime

class TimeChangeListener(
    private val dateTimeState: MutableState<LocalDateTime>
) : TimePicker.OnTimeChangedListener {
    override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
        // The value is rebuilt from the current year, month and day, so seconds and nanoseconds
        // drop to zero on each change.
        dateTimeState.value = LocalDateTime.of(
            dateTimeState.value.year,
            dateTimeState.value.monthValue,
            dateTimeState.value.dayOfMonth,
            hourOfDay,
            minute
        )
    }
}
