/*
 * Draws the filled close icon labeled Close for accessibility, and it is shared through
 * AppSelectComposables.closeIconContent.
 */
package appselect

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

object CloseIconLambda {
  @Composable
  operator fun invoke() {
    Icon(
      imageVector = Icons.Default.Close,
      contentDescription = "Close"
    )
  }
}
