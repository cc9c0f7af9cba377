/*
 * Holds two reusable composable lambdas that WelcomeScreen passes in as slot content. One is an
 * underlined small-title label for the guest TextButton's row. The other is a fixed-size progress
 * spinner shown inside an AnimatedVisibility while loading.
 */
package welcome

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

object WelcomeComposables {
    val guestButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            "Continue as guest",
            textDecoration = TextDecoration.Underline,
            style = MaterialTheme.typography.titleSmall
        )
    }

    /**
     * The 1f aspect ratio keeps the 35dp spinner square.
     */
    val loadingSpinner: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(
            Modifier.size(35.dp).aspectRatio(1f)
        )
    }
}
