/*
 * Stacks the picker body and a header column in one Box, and both read the shared pickerMode and
 * dateTime states. Changing the mode or the date recomposes the header text, and the divider under
 * it is padded 25 dp on each side.
 */
package app.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.discipline.app.R
import java.time.LocalDateTime
import ui.compose.Divider

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerContent(pickerMode: MutableState<PickerMode>, dateTime: MutableState<LocalDateTime>) {
    Box(modifier = Modifier.padding(bottom = 10.dp)) {
        // Dp.Unspecified turns off Material 3's minimum touch-target sizing for the components
        // inside PickerBody, so they keep their own compact size.
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
            PickerBody(pickerMode)
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            // CALENDAR mode shows a fixed prompt. Any other mode shows the selected date in the
            // locale's long format, which may need the two lines and the ellipsis allowed below.
            val headerText = if (pickerMode.value == PickerMode.CALENDAR) {
                stringResource(id = R.string.timepicker_select_date)
            } else {
                dateTime.value.format(
                    java.time.format.DateTimeFormatter.ofLocalizedDate(
                        java.time.format.FormatStyle.LONG
                    )
                )
            }

            Text(
                text = headerText,
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.titleLarge
            )
            Divider(modifier = Modifier.padding(vertical = 25.dp))
        }
    }
}
