/*
 * Lays out one full-width text button with square corners, holding a 24 dp icon, a 20 dp gap and a
 * title. The title doubles as the icon's content description. Icon and text colors default to the
 * theme's onSurface color unless a caller overrides them.
 */
package profile.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
internal fun ProfileActionButton(
    title: String,
    icon: ImageVector,
    iconTint: Color = MaterialTheme.colorScheme.onSurface,
    textColor: Color = MaterialTheme.colorScheme.onSurface,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // When enabled is false, the whole row stops responding to clicks.
    TextButton(onClick = onClick, enabled = enabled, shape = RectangleShape) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Passing the title as the content description lets accessibility services announce
            // the button's label for the icon.
            Icon(
                imageVector = icon,
                contentDescription = title,
                modifier = Modifier.size(24.dp),
                tint = iconTint
            )
            Spacer(Modifier.width(20.dp))
            Text(
                text = title,
                color = textColor,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
