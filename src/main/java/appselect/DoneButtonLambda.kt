/*
 * Shows the Done text that AppSelectComposables supplies as the button's content.
 */
package appselect

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object DoneButtonLambda {
  @Composable
  operator fun invoke(scope: RowScope) {
    Text(text = "Done")
  }
}
