/*
 * Returns the show-more button label, which reads expandedState so the text flips between "Show
 * More" and "Show Less" on recomposition.
 */
package app.ui.commitment2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal fun ShowMoreButtonContent(
    expandedState: MutableState<Boolean>
): @Composable RowScope.() -> Unit = {
    Text(
        "Show ${if (!expandedState.value) "More" else "Less"}"
    )
}
