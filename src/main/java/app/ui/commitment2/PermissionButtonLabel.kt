/*
 * Button label that picks between the permission-settings and permission-allow string resources
 * based on isGranted, then renders the chosen string as body1 text inset 10dp from the start of
 * the enclosing Row.
 */
package app.ui.commitment2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.discipline.app.R

/**
 * Label content for permission button.
 */
@Composable
fun RowScope.PermissionButtonLabel(isGranted: MutableState<Boolean>) {
    // Reading isGranted.value during composition subscribes this label, so flipping the state
    // recomposes it with the other string.
    val text = if (isGranted.value) {
        stringResource(R.string.permission_settings)
    } else {
        stringResource(R.string.permission_allow)
    }

    Text(
        text = text,
        modifier = Modifier.padding(start = 10.dp),
        style = MaterialTheme.typography.body1
    )
}
