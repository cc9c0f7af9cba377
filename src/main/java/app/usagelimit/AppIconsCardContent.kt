/*
 * Draws the selected apps as a horizontally scrolling row of circular icons for the app card. The
 * class is a function object: a caller builds it with two State holders and calls it at once.
 * Because invoke reads their values, the row recomposes when the selection or the press state
 * changes. With exactly one app, the row also shows that app's name.
 */
package app.usagelimit

import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter

class AppIconsCardContent(
    val isPressed: State<Boolean>,
    val uiState: State<AppUsageLimitCommitmentUiState>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Padding sits outside heightIn, so an empty row still measures 15 + 36 + 15 = 66 dp tall.
        // horizontalScroll lets many icons run past the card width, and the whole row drops to 70%
        // opacity while pressed.
        Row(
            Modifier.fillMaxWidth().padding(15.dp).heightIn(min = 36.dp)
                .horizontalScroll(rememberScrollState())
                .alpha(if (isPressed.value) 0.7f else 1.0f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no selected apps the row stays empty. Each app adds a 36 dp icon.
            for (app in uiState.value.selectedApps) {
                Image(rememberDrawablePainter(app.icon), app.name, Modifier.size(36.dp).clip(CircleShape))
                // A single selected app also shows its name next to the icon.
                if (uiState.value.selectedApps.size == 1) {
                    Spacer(Modifier.width(10.dp))
                    Text(app.name, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f))
                }
                // A 10 dp spacer follows every icon, including the last.
                Spacer(Modifier.width(10.dp))
            }
        }
    }
}
