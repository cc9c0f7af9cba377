/*
 * Draws a star-shaped Grade icon marking whether this charity is the selected one: filled and
 * tinted with the theme's secondary color at 60% alpha when its id equals selectedId, otherwise
 * outlined in onSurface at 20% alpha.
 */
package app.ui.commitment2

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Grade
import androidx.compose.material.icons.outlined.Grade
import androidx.compose.runtime.Composable
import io.discipline.app.data.model.Charity

@Composable
fun FavoriteIcon(charity: Charity, selectedId: String) {
    if (charity.id == selectedId) {
        Icon(
            imageVector = Icons.Filled.Grade,
            contentDescription = "Favorite",
            tint = MaterialTheme.colors.secondary.copy(alpha = 0.6f)
        )
    } else {
        Icon(
            imageVector = Icons.Outlined.Grade,
            contentDescription = "Favorite",
            tint = MaterialTheme.colors.onSurface.copy(alpha = 0.2f)
        )
    }
}
