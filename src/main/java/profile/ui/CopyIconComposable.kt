/*
 * Draws a copy icon tinted with the theme's onSurface color, so it keeps contrast against the
 * surface in light and dark schemes.
 */
package profile.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object CopyIconComposable {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Filled.ContentCopy,
            contentDescription = "copyIcon",
            modifier = Modifier
                .padding(
                    start = 10.dp,
                )
                .size(20.dp),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
}
