/*
 * Lays out the body of a warning card as one padded row. A narrow column holds the warning icon,
 * tinted with the theme's error colour. A second column stacks a bold title above the message.
 * Text styles and colours come from `MaterialTheme`, so they follow the active theme.
 */
package app.ui.checkin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.text.font.FontWeight
import io.discipline.app.R

/**
 * Shows a warning icon next to a title and a message.
 * @param title Title shown above the message.
 * @param message Message shown below the title.
 */
@Composable
fun CheckInCardContent(title: String, message: String) {
    Row(
        modifier = Modifier.padding(15.dp)
    ) {
        // The 10dp top padding moves the icon down to about the title's line, since the title has
        // its own 6dp vertical padding. The 15dp end padding is the gap between the icon and the
        // text.
        Column(
            modifier = Modifier.padding(top = 10.dp, end = 15.dp)
        ) {
            Icon(
                imageVector = Icons.Filled.Warning,
                contentDescription = stringResource(R.string.icon_warning),
                tint = MaterialTheme.colorScheme.error
            )
        }
        Column(
            modifier = Modifier.padding(bottom = 5.dp)
        ) {
            // The title's 6dp vertical padding is the only spacing between it and the message.
            Text(
                text = title,
                modifier = Modifier.padding(vertical = 6.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // The message uses the body style with its default weight, so it reads lighter than
            // the bold title.
            Text(
                text = message,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
