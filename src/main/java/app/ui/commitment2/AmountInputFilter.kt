/*
 * Builds a text-field change handler that keeps only digit-only edits and mirrors each accepted
 * edit into a parsed integer state.
 */
package app.ui.commitment2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.text.Regex
import kotlin.text.toIntOrNull

fun AmountInputFilter(
    textState: MutableState<TextFieldValue>,
    parsedAmountState: MutableState<Int?>
) = filter@ { newValue: TextFieldValue ->
    val text = newValue.text

    if (!Regex("\\d*").matches(text)) return@filter

    textState.value = newValue
    // Empty text, or digits beyond the Int range, give null here.
    parsedAmountState.value = text.toIntOrNull()
}
