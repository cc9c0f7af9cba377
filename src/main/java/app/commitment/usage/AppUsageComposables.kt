/*
 * Holds ready-made composable lambdas that the app usage screens pass as slot content: two
 * down-arrow icons, a fixed label and a button label.
 */
package app.commitment.usage

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.discipline.app.R

val downArrowIcon: @Composable () -> Unit = {
	Icon(Icons.Filled.ArrowDropDown, "Down arrow")
}

val minimumUsageText: @Composable () -> Unit = {
	Text(text = "Minimum app usage")
}

/**
 * Typed as a RowScope extension so it fits a Button content slot, with the text taken from string
 * resources.
 */
val continueButton: @Composable RowScope.() -> Unit = {
	Text(text = stringResource(R.string.continue_button), style = MaterialTheme.typography.button)
}

/**
 * Tinted with the surface content colour at half alpha.
 */
val downArrowIconTinted: @Composable () -> Unit = {
	Icon(Icons.Filled.KeyboardArrowDown, "Down arrow", tint = MaterialTheme.colors.onSurface.copy(alpha = .5f))
}
