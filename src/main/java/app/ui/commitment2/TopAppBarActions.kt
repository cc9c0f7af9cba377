/*
 * Builds a top app bar actions slot that draws the given content and, only when actions is
 * non-empty, a trailing overflow icon button.
 */
package app.ui.commitment2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal fun TopAppBarActions(
    onMenuClick: () -> Unit,
    actions: List<ActionItem>,
    content: @Composable () -> Unit,
): @Composable RowScope.() -> Unit = {
    content()
    if (actions.isNotEmpty()) {
        // The actions list is only checked for emptiness here, and a click is passed on to
        // onMenuClick.
        IconButton(onClick = onMenuClick) {
            Icon(
                imageVector = Icons.Default.MoreVert,
                contentDescription = "More Options"
            )
        }
    }
}
