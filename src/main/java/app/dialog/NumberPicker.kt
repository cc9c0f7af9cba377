/*
 * Draws a scrollable column of numbers for a picker dialog. PickerState holds the chosen number
 * and is remembered per key by rememberPickerState. NumberPicker reads it to bold the chosen row
 * and writes it when a row is tapped. Scrolling only moves the list and never changes the value.
 */
package app.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ui.compose.Divider

/** The value a NumberPicker holds. */
class PickerState(initial: Int) {
    /**
     * Snapshot state: a tap's write recomposes the rows that read it, which moves the bold.
     */
    var value by mutableIntStateOf(initial)
}

/**
 * A new state with initial is made only when key changes; a changed initial alone is ignored.
 */
@Composable
fun rememberPickerState(initial: Int, key: Int): PickerState = remember(key) { PickerState(initial) }

/**
 * A column of the numbers of range, visibleItemsCount rows high, starting at the row defaultValue
 * (an index into range); a tap picks a number, which is shown bold.
 */
@Composable
fun NumberPicker(
    range: IntRange,
    modifier: Modifier,
    state: PickerState,
    defaultValue: Int,
    visibleItemsCount: Int,
    unitText: String,
    textModifier: Modifier,
    dividerColor: Color,
    alignment: Alignment.Horizontal,
) {
    // The initial scroll index, clamped to 0. For range 5..60 and defaultValue 3, number 8 is the
    // top row. It is used only on the first composition.
    val listState = rememberLazyListState(maxOf(defaultValue, 0))
    Column(modifier, horizontalAlignment = alignment) {
        Text(unitText, textModifier)
        Divider(color = dividerColor)
        LazyColumn(Modifier.height(36.dp * visibleItemsCount), state = listState) {
            // One row per number of the range; an empty range gives no rows.
            items(range.count()) { index ->
                val number = range.first + index
                Text(
                    number.toString(),
                    textModifier.fillMaxWidth().clickable { state.value = number },
                    fontWeight = if (state.value == number) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
        Divider(color = dividerColor)
    }
}
