/*
 * Holds reusable composable lambdas for the visit-location commitment screen, so callers can pass
 * them straight in as slot content. Each is stored as a val rather than declared as a function, so
 * the same lambda instance is reused. The receiver types bind the title to an AnimatedVisibility
 * scope and the button label to a Row scope.
 */
package app.ui.visitlocation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Map
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.compose.Typography as AppTypography

import io.discipline.app.R

object VisitLocationComposables {
    /**
     * Dimmed title text at 70% alpha of onBackground with 30dp bottom padding. The receiver lets
     * it be passed directly as AnimatedVisibility content.
     */
    val CommitTitleContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = "Commit to visiting a location",
            style = AppTypography.titleLarge,
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = .7f),
            modifier = Modifier.padding(bottom = 30.dp),
        )
    }

    /**
     * contentDescription comes from a string resource, so screen readers announce the icon.
     */
    val mapIconLambda: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.Map,
            contentDescription = stringResource(R.string.config_map_icon),
        )
    }

    val oneLabelLambda: @Composable () -> Unit = { Text("1") }

    val minimumTimeLabelLambda: @Composable () -> Unit = { Text("Minimum time between visits") }

    /**
     * Uses MaterialTheme.typography, whereas the title above uses the app's own Typography alias.
     */
    val ContinueButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.continue_button),
            style = MaterialTheme.typography.titleSmall,
        )
    }

}
