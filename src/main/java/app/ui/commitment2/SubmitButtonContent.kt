/*
 * Fills a RowScope button slot with either a 20dp spinner or the commit label, depending on a flag
 * owned by the caller. Because isLoading.value is read while composing, any change to the flag
 * recomposes this content and swaps the spinner and the label.
 */
package app.ui.commitment2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.discipline.app.R

@Composable
fun RowScope.SubmitButtonContent(
    isLoading: MutableState<Boolean>
) {
    val loading = isLoading.value
    if (loading)
        // The spinner is drawn without the label's 10dp start padding.
        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
    else
        Text(
            text = stringResource(R.string.config_commit),
            modifier = Modifier.padding(start = 10.dp),
            style = MaterialTheme.typography.titleSmall
        )
}
