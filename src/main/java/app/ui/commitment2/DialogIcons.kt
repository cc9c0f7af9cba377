/*
 * Supplies reusable composable dialog contents: a plain close icon, and a row fragment that pairs
 * a tinted check icon with the text of the permission_granted string resource.
 */
package app.ui.commitment2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.secondaryColor
import io.discipline.app.R

object DialogIcons {
    val closeIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, contentDescription = "close")
    }

    /**
     * As a RowScope extension it emits two children, the icon and the text, which the caller's Row
     * places side by side; the 10dp start padding keeps the text apart from the icon.
     */
    val checkIcon: @Composable RowScope.() -> Unit  = {
        Icon(
            imageVector = Icons.Filled.CheckCircle,
            contentDescription = "check",
            tint = MaterialTheme.colors.secondaryColor
        )
        Text(
            text = stringResource(id = R.string.permission_granted),
            style = MaterialTheme.typography.body1,
            modifier = Modifier.padding(start = 10.dp),
        )
    }
}
