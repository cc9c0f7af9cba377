package app.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color

/**
 * Dimmed full-screen overlay that swallows clicks and optionally shows a progress indicator.
 */
@Composable
fun drawOverlay(
    showIndicator: Boolean = true
) {
    // Semi-transparent black covers the whole screen. The empty click handler blocks taps on the
    // content beneath even when no indicator is shown.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            .composed {
                // Consumes clicks without a ripple so the content below stays unreachable
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = {}
                )
            }
    ) {
        // The column centres the indicator both ways.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With showIndicator false the overlay still dims and blocks input; only the spinner is
            // left out.
            if (showIndicator)
                CircularProgressIndicator()
        }
    }
}
