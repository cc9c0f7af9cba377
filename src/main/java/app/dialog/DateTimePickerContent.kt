/*
 * Hosts an Android calendar view or time picker inside Compose, chosen by the shared mode state:
 * any mode other than TIME gets a full-width calendar, and TIME gets a wrap-content time picker.
 * Each view's updater receives timeState and its own remembered initialization flag.
 */
package app.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import java.time.LocalDateTime

/**
 * Shows a calendar view unless the picker is in [PickerMode.TIME], in which case a time picker is shown.
 */
class DateTimePickerContent(
    private val themeRes: Int,
    private val modeState: MutableState<PickerMode>,
    private val minDate: LocalDateTime?,
    private val maxDate: LocalDateTime?,
    private val timeState: MutableState<LocalDateTime>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Remembered outside the branch, so each flag survives switching between calendar and time
        // modes.
        val calendarInitialized = remember { mutableStateOf(false) }
        val timeInitialized = remember { mutableStateOf(false) }
        // Reading the state during composition makes a mode change recompose this content and swap
        // the view.
        val mode = modeState.value
        Box(contentAlignment = Alignment.TopStart) {
            if (mode != PickerMode.TIME) {
                val factory =
                    remember(themeRes) {
                        CalendarViewFactory(themeRes)
                    }
                val modifier = Modifier.fillMaxWidth()
                AndroidView(factory, modifier, CalendarViewUpdater(minDate, maxDate, calendarInitialized, timeState))
            }else {
                // Keyed on themeRes like the calendar factory.
                val factory =
                    remember(themeRes) {
                        TimePickerFactory(themeRes)
                    }
                val modifier = Modifier.wrapContentSize()
                // Reading timeState.value here means a time change also triggers recomposition.
                AndroidView(factory, modifier, TimePickerUpdater(timeState.value, timeInitialized, timeState))
            }

        }
    }
}
