/*
 * Lays out a duration picker as two side-by-side number wheels, hours and minutes, in a column
 * capped at the given height. Each wheel gets its range, the caller's picker state and a start
 * position found from the duration, so the wheels read and update the same states the caller reads
 * on confirm.
 */
package app.commitment.usage

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.dialog.NumberPicker
import app.dialog.PickerState
import java.time.Duration

@Composable
@SuppressLint("NewApi")
fun DurationPickerContent(
    pickerHeight: Dp,
    hoursRange: IntRange,
    duration: Duration,
    hoursState: PickerState,
    visibleItemsCount: Int,
    dividerColor: Color,
    minutesRange: IntRange,
    minutesState: PickerState
) {
    Column(
        modifier = Modifier.fillMaxWidth().heightIn(max = pickerHeight)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
        ) {
            // Each picker takes half the row. Its start is the index of the whole hours within the
            // range; from 0 the index equals the value, e.g. 90 minutes gives 1. A value outside
            // the range gives -1.
            NumberPicker(
                range = hoursRange,
                modifier = Modifier.weight(0.5f),
                state = hoursState,
                defaultValue = hoursRange.indexOf(duration.toHours().toInt()),
                visibleItemsCount = visibleItemsCount,
                unitText = "Hours",
                textModifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
                dividerColor = dividerColor,
                alignment = BiasAlignment.Horizontal(-0.3f)
            )
            // Only the minutes left over past whole hours are used, so 90 minutes starts at index
            // 30. This wheel aligns to the start, while the hours wheel sits slightly left of
            // centre through a -0.3 bias.
            NumberPicker(
                range = minutesRange,
                modifier = Modifier.weight(0.5f),
                state = minutesState,
                defaultValue = minutesRange.indexOf(duration.toMinutesPart()),
                visibleItemsCount = visibleItemsCount,
                unitText = "Minutes",
                textModifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
                dividerColor = dividerColor,
                alignment = Alignment.Start
            )
        }
    }

}
