/*
 * Holds one shared composable lambda that shows the fix button's label, read from a string
 * resource.
 */
package app.ui.commitment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.discipline.app.R

// Composable lambdas that capture no state
internal object FixButtonSingletons {
    /**
     * The RowScope receiver lets it fill a button's row content slot.
     */
    val fixButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.details_fix_button))
    }
}
