/*
 * Supplies button content lambdas for the usage-limit screens, each drawing one Text inside a
 * RowScope. The first two use fixed English text, while the continue button reads its label from a
 * string resource and uses labelSmall typography.
 */
package app.usagelimit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.discipline.app.R

object AppUsageLimitComposables {
    val outlinedLearnMoreButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "Learn more")
    }

    val textAdvancedOptionsButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "Advanced Options")
    }

    val buttonContinueContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.continue_button),
            style = MaterialTheme.typography.labelSmall
        )
    }
}
