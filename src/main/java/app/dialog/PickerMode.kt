package app.dialog

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** The two steps of [CustomDateTimePickerDialog]: the calendar, then the time picker. */
enum class PickerMode { CALENDAR, TIME }

/** On the time step, a back arrow that returns the picker to the calendar step. */
@Composable
fun PickerBody(pickerMode: MutableState<PickerMode>) {
    if (pickerMode.value == PickerMode.TIME) {
        IconButton(onClick = { pickerMode.value = PickerMode.CALENDAR }) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back to date")
        }
    }
}
