package app.commitment.usage

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.discipline.app.R

val downArrowIcon: @Composable () -> Unit = {
	Icon(j0.b_2.a(), "Down arrow")
}

val minimumUsageText: @Composable () -> Unit = {
	Text(text = "Minimum app usage")
}

/**
 * RowScope receiver lets this be passed directly as a button's content slot.
 */
val continueButton: @Composable RowScope.() -> Unit = {
	Text(text = stringResource(R.string.continue_button), style = MaterialTheme.typography.i)
}

/**
 * Half-transparent tint of the theme colour, so this arrow reads as dimmer than the untinted one.
 */
val downArrowIconTinted: @Composable () -> Unit = {
	Icon(j0.c_2.a(), "Down arrow", tint = MaterialTheme.colors.m().copy(alpha = .5f))
}
