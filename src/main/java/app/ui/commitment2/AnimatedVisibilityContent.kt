/*
 * Composable wrapper that passes its content callback straight to ToolbarIconButton.
 */
package app.ui.commitment2

import androidx.compose.runtime.Composable

@Composable
fun AnimatedVisibilityContent(content: () -> Unit) {
    ToolbarIconButton(content)
}
