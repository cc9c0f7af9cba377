/*
 * Provides two composable dialog layouts. ConfirmDialog wraps the Material3 AlertDialog, shows
 * nothing while visible is false, and sends both its cancel button and outside dismiss requests to
 * onDismiss. ContentDialog draws a rounded Surface with caller-supplied title and content above a
 * full-width button row. It has no visibility flag or dismiss-request handling, so the caller
 * decides when and where it appears. Default button labels are read from string resources during
 * composition.
 */
package app.dialog

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.AppTheme.localDarkTheme as LocalDarkTheme
import io.discipline.app.R

@Composable
fun ConfirmDialog(
  visible: Boolean,
  onDismiss: () -> Unit,
  onConfirm: () -> Unit,
  title: String,
  message: @Composable () -> Unit,
  icon: (@Composable () -> Unit)? = null,
  confirmText: String = stringResource(R.string.action_ok),
  dismissText: String = stringResource(R.string.action_cancel),
  confirmDisabled: Boolean = false,
  showButtons: Boolean = true,
) {
  // Nothing here sets visible to false, so onDismiss or onConfirm must update the caller's state
  // for the dialog to close.
  if (visible) {
    AlertDialog(
      onDismissRequest = onDismiss,
      confirmButton = {
        if (showButtons) {
          // confirmDisabled disables only this button, and the dismiss button stays clickable.
          TextButton(
            onClick = onConfirm,
            enabled = !confirmDisabled,
          ) { Text(confirmText) }
        }
      },
      dismissButton = {
        if (showButtons) {
          TextButton(
            onClick = onDismiss,
          ) { Text(dismissText) }
        }
      },
      icon = icon,
      title = { Text(title) },
      text = { message() },
    )
  }
}

@Composable
fun ContentDialog(
  modifier: Modifier = Modifier,
  onDismiss: () -> Unit,
  onConfirm: () -> Unit,
  title: @Composable () -> Unit,
  content: @Composable () -> Unit,
  confirmText: String = stringResource(R.string.action_ok),
  dismissText: String = stringResource(R.string.action_cancel),
  tonalElevation: Dp = 1.dp,
  borderWidth: Dp = 0.dp,
) {
  val darkTheme =
    LocalDarkTheme.current

  // The Surface uses a fixed Modifier, while the modifier parameter goes to the inner Column. A
  // border is drawn only when borderWidth is above zero, so the default of 0.dp gives none.
  Surface(
    modifier = Modifier
      .padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 10.dp)
      .wrapContentWidth()
      .animateContentSize(),
    shape = RoundedCornerShape(10.dp),
    tonalElevation = tonalElevation,
    border = if (borderWidth > 0.dp) BorderStroke(borderWidth, MaterialTheme.colorScheme.outline) else null,
  ) {
    Column(
      modifier = modifier,
    ) {
      // Content is drawn below the title, inside shared 10dp vertical padding.
      Column(
        modifier = Modifier.padding(vertical = 10.dp),
      ) {
        title()

        content()
      }

      // Dismiss and confirm buttons share the row width equally
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(top = 10.dp)
          .background(MaterialTheme.colorScheme.surfaceVariant),
        horizontalArrangement = Arrangement.SpaceBetween,
      ) {
        // Each button column has weight 1f, so a 300dp row gives each button 150dp.
        Column(
          modifier = Modifier.weight(1f),
        ) {
          TextButton(
            onClick = { onDismiss() },
            modifier = Modifier.fillMaxWidth(),
          ) { Text(dismissText) }
        }

        Column(
          modifier = Modifier.weight(1f),
        ) {
          TextButton(
            onClick = { onConfirm() },
            modifier = Modifier.fillMaxWidth(),
          ) { Text(confirmText) }
        }
      }
    }
  }
}
