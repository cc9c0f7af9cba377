package app.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import java.time.LocalDateTime
import app.compose.AppTheme
import io.discipline.app.R

/**
 * A custom dialog for selecting a date and time using a calendar view and a time picker.
 *
 * @param onSelect Callback when a date and time are selected.
 * @param onDismiss Callback when the dialog is dismissed.
 * @param value The initially selected date and time.
 * @param minDateTime The minimum selectable date and time.
 * @param maxDateTime The maximum selectable date and time.
 * @param initialShowDialog Whether the dialog is shown.
 */
@Composable
fun CustomDateTimePickerDialog(
    onSelect: (LocalDateTime) -> Unit,
    onDismiss: () -> Unit,
    value: LocalDateTime,
    minDateTime: LocalDateTime? = LocalDateTime.now(),
    maxDateTime: LocalDateTime? = null,
    initialShowDialog: Boolean
) {

    val theme = if (AppTheme.localDarkTheme.current) R.style.CalenderViewDark else R.style.CalenderViewLight
    // remember keeps the first value only. Later changes reach the pickers through the effect
    // below when the dialog is shown again.
    val selectedDateState = remember { mutableStateOf(value) }
    var selectedDate by selectedDateState

    val dialogStateHolder = remember {
        mutableStateOf(PickerMode.CALENDAR)
    }
    var dialogState by dialogStateHolder

    // The first confirm only switches to the time picker and delivers nothing. The second calls
    // onSelect. Closing the dialog is up to the caller clearing initialShowDialog.
    val confirm = {
        if (dialogState == PickerMode.CALENDAR) {
            dialogState = PickerMode.TIME
            // Hide calender dialog and show time picker
        } else {
            onSelect(selectedDate)
        }
    }

    // Runs on first composition and whenever initialShowDialog changes. Hiding resets to the
    // calendar step so the next opening starts there. Showing reloads value, dropping edits never
    // confirmed.
    LaunchedEffect(initialShowDialog) {
        if (!initialShowDialog) {
            dialogState = PickerMode.CALENDAR
        } else {
            selectedDate = value
        }
    }


    if (initialShowDialog) {
        // With the platform width turned off, the width comes from the full-width box inset by
        // 20dp.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            Box(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
                // A 1dp border is drawn in the dark theme only. The confirm label reads continue
                // on the calendar step and select on the time step.
                ContentDialog(
                    confirmText = if (dialogState == PickerMode.CALENDAR) stringResource(R.string.continue_button) else stringResource(
                        R.string.select_button
                    ),
                    onDismiss = onDismiss,
                    onConfirm = confirm,
                    dismissText = stringResource(R.string.action_cancel),
                    borderWidth = if (AppTheme.localDarkTheme.current) 1.dp else 0.dp,
                    content = {
                        DateTimePickerContent(
                            theme,
                            dialogStateHolder,
                            minDateTime,
                            maxDateTime,
                            selectedDateState,
                        )()
                    },
                    title = {
                        DatePickerContent(
                            pickerMode = dialogStateHolder,
                            dateTime = selectedDateState
                        )
                    },
                )
            }
        }
    }

}
