/*
 * Draws one year label in a year list and emphasises it when it equals yearPickerState's current
 * year. SizeReporter, WidthMeasurer and YearItemClick are attached to the text along with the
 * shared width, selection and scroll state.
 */
package app.dialog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope

@Composable
fun YearItem(
    yearPickerState: YearPickerState,
    contentColor: Color,
    highlighted: Boolean,
    itemSize: Float,
    spacing: Dp,
    selectedYear: MutableState<Int>,
    modifier: Modifier,
    textStyle: TextStyle,
    years: List<Int>,
    widthState: MutableState<Int>,
    scope: CoroutineScope,
    listState: LazyListState,
    index: Int,
) {
    val currentYear = yearPickerState.current.value
    // The index wraps modulo the list size, so with 10 years, index 12 shows years[2]. An empty
    // years list makes the modulo throw.
    val selectedYearTemp = years[index % years.size]
    val isSelected = currentYear == selectedYearTemp
    // The selected year keeps its full colour and scale 1. Other years fade to alpha 0.5 when
    // highlighted or 0.3 otherwise, and shrink to 0.7.
    val elementColor = if (isSelected) contentColor else contentColor.copy(
        alpha = if (highlighted) 0.5f else 0.3f
    )
    Text(
        text = selectedYearTemp.toString(),
        modifier = Modifier
            .onSizeChanged(remember(itemSize) { SizeReporter(itemSize, widthState) })
            .onGloballyPositioned(remember(spacing, selectedYear) { WidthMeasurer(spacing, selectedYear) })
            .composed(factory = YearItemClick(scope, index, listState))
            .then(modifier)
            .scale(if (isSelected) 1f else 0.7f),
        color = elementColor,
        maxLines = 1,
        style = textStyle
    )
}
