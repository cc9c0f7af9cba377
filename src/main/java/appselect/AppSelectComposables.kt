/*
 * Keeps one shared composable lambda each for the close icon, placeholder rows and Done label,
 * passing the receiver scope to the matching object.
 */
package appselect

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object AppSelectComposables {
  val closeIconContent: @Composable () -> Unit = { CloseIconLambda() }

  val boxConstraintsContent: @Composable BoxWithConstraintsScope.() -> Unit = { BoxConstraintsLambda(this) }

  val doneButtonContent: @Composable RowScope.() -> Unit = { DoneButtonLambda(this) }
}
