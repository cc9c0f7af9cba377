/*
 * Renders a full-width Done button that passes the selected apps in state to onResult, and it is
 * enabled only when that list is non-empty.
 */
package appselect

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class AnimatedAppListLambda(
  val onResult: (List<AppInfo>) -> Unit,
  val state: MutableState<List<AppInfo>>
) {
  @Composable
  operator fun invoke(
    scope: AnimatedVisibilityScope
  ) {
    Button(
      onClick = remember(onResult, state) {
        { onResult(state.value) }
      },
      modifier = Modifier.fillMaxWidth().padding(20.dp, 20.dp),
      enabled = state.value.isNotEmpty(),
      content = AppSelectComposables.doneButtonContent
    )
  }
}
