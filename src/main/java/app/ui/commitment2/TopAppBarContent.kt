/*
 * The top bar's back button: it draws BackIconContent and calls onBackClick when tapped.
 */
package app.ui.commitment2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
fun RowScope.TopAppBarContent(
    onBackClick: () -> Unit,
) = IconButton(onClick = onBackClick) { BackIconContent() }
