/*
 * Renders a full-width button with an icon and a label that switches to a loading state. While
 * loading is true the label shows loadingText and a small spinner is appended. The row animates
 * its size, so the width change when the spinner and text appear is eased over 300 ms rather than
 * jumping. The caller owns loading and must set it back to false before the button takes clicks
 * again.
 */
package app.dialog

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun authButton(
    modifier: Modifier = Modifier,
    text: String,
    loadingText: String = "Signing in...",
    icon: Painter,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    // The theme's background colours are swapped, so the button contrasts with the screen behind
    // it. enabled = !loading stops repeated onClick calls while loading.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = !loading,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.onBackground,
            contentColor = MaterialTheme.colorScheme.background
        )
    ) {
        Row(
            modifier = Modifier.animateContentSize(
                tween(durationMillis = 300, easing = FastOutSlowInEasing)
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // An unspecified tint keeps the painter's own colours. The content description is the
            // same fixed string whatever text is shown.
            Icon(
                painter = icon, contentDescription = "SignInButton", tint = Color.Unspecified
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = if (loading) loadingText else text,
                fontWeight = FontWeight.SemiBold,
            )
            if (loading) {
                Spacer(Modifier.width(16.dp))
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    strokeWidth = 2.dp
                )
            }
        }
    }
}
