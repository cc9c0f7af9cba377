/*
 * Text-change callback that writes each new string into the held mutable state.
 */
package app.ui.commitment2

import androidx.compose.runtime.MutableState

class TextUpdateLambda(
    private val textState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        textState.value = it
    }
}
