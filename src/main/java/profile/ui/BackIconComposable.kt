/*
 * Draws the filled back-arrow icon; WebPage puts it inside the top bar's IconButton, which handles
 * the click.
 */
package profile.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object BackIconComposable {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "backIcon",
        )
    }
}
