/*
 * Applies one-time setup to a CalendarView: the optional min and max bounds, the starting date
 * taken from dateTimeState, and a listener that writes later picks back. Each LocalDateTime is
 * read in the system default zone to get epoch milliseconds.
 */
package app.dialog

import android.widget.CalendarView
import androidx.compose.runtime.MutableState
import java.time.LocalDateTime

class CalendarViewUpdater(
    private val minDate: LocalDateTime?,
    private val maxDate: LocalDateTime?,
    private val initialized: MutableState<Boolean>,
    private val dateTimeState: MutableState<LocalDateTime>
) : (CalendarView) -> Unit {
    override fun invoke(view: CalendarView) {
        // The initialized guard stops repeated calls from resetting the view or adding a new
        // listener. The caller must keep this flag between calls.
        if (!initialized.value) {
            minDate?.let {
                view.minDate =
                    it.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
            }
            maxDate?.let {
                view.maxDate =
                    it.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
            }
            view.date =
                dateTimeState.value.atZone(java.time.ZoneId.systemDefault()).toInstant()
                    .toEpochMilli()
            view.setOnDateChangeListener(CalendarDateChangeListener(dateTimeState))
            initialized.value = true
        }
    }
}
