/*
 * Writes the day picked in a CalendarView into a shared LocalDateTime state, keeping its hour and
 * minute.
 */
package app.dialog

import android.widget.CalendarView
import androidx.compose.runtime.MutableState
import java.time.LocalDateTime

class CalendarDateChangeListener(
    private val dateTimeState: MutableState<LocalDateTime>
) : CalendarView.OnDateChangeListener {
    override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        // CalendarView months are zero-based, so month 0 becomes monthValue 1. Seconds and
        // nanoseconds reset to zero.
        val newDate = LocalDateTime.of(
            year, month + 1, dayOfMonth,
            dateTimeState.value.hour, dateTimeState.value.minute
        )
        dateTimeState.value = newDate
    }
}
