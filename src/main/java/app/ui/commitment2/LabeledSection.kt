/*
 * Draws one info section as a composable function object: the title label, the section's content
 * as body text, an optional button, and a padded divider at the end.
 */
package app.ui.commitment2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dialog.AlphaDivider
import unnamed.Label

class LabeledSection(
    private val section: CommitmentInfoItem
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        Column {
            Label(section.title)

            Text(
                text = section.content,
                style = MaterialTheme.typography.body1
            )

            // The button is nullable; if the section has none, nothing is drawn here and the
            // divider comes straight after the text.
            section.button?.invoke()
            AlphaDivider(modifier = Modifier.padding(vertical = 20.dp))
        }
    }
}
