/*
 * Draws a single title in bold subtitle2 text, centered across the full width with 10dp of padding
 * above and below, inside a full-width column.
 */
package app.commitment.usage

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Renders a centered, bold title with vertical padding.
 */
@Composable
fun UsageTitleText(title: String) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The Text itself fills the width, so TextAlign.Center centers the words across the whole
        // row rather than leaving them at the column's start.
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle2
        )
    }
}
