/*
 * Draws a collapsible section's header as a composable function object: a full-width row with the
 * section's title and an expand-more icon, and a divider below it.
 */
package app.ui.commitment2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dialog.AlphaDivider
import unnamed.Label

class BackHeaderContent(
    private val section: CommitmentInfoItem
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Column {
            // SpaceEvenly splits the row's spare width into equal gaps around the title and the
            // icon, so neither sits against an edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                Label(section.title)
                Icon(
                    imageVector = Icons.Filled.ExpandMore,
                    contentDescription = "backIcon"
                )
            }
            // The 20dp vertical padding leaves space above and below the divider, which separates
            // this header from what follows.
            AlphaDivider(modifier = Modifier.padding(vertical = 20.dp))
        }
    }
}
