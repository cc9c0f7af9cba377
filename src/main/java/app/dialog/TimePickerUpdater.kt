/*
 * Sets a TimePicker to initialTime once and then keeps a listener that copies later changes into
 * dateTimeState.
 */
package app.dialog

import android.widget.TimePicker
import androidx.compose.runtime.MutableState
import java.time.LocalDateTime

class TimePickerUpdater(
    private val initialTime: LocalDateTime,
    private val initialized: MutableState<Boolean>,
    private val dateTimeState: MutableState<LocalDateTime>
) : (TimePicker) -> Unit {
    override fun invoke(view: TimePicker) {
        if (!initialized.value) {
            view.hour = initialTime.hour
            view.minute = initialTime.minute
            initialized.value = true
        }
        // The listener is set again on every call, replacing the earlier one. It is attached after
        // the first values are set, so those values are not written back into the state.
        view.setOnTimeChangedListener(TimeChangeListener(dateTimeState))
    }
}
