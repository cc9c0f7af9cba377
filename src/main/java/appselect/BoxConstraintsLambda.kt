package appselect

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object BoxConstraintsLambda {
  // Fills the available height with placeholder rows of random filler text
  @Composable
  operator fun invoke(scope: BoxWithConstraintsScope) {
    Column(modifier = Modifier.fillMaxSize()) {
      // Row count is maxHeight / 50 minus one: 600dp gives 11 rows; anything under 100dp gives
      // none.
      for (index in 0 until (scope.maxHeight / 50).value.toInt() - 1) {
        // Picked again on each recomposition, so placeholder length can change between frames.
        val randomInt = (1..4).random()
        val text = List(randomInt) { "Loading" }
        AppListItem(
          appName = text.joinToString(transform = IdentityStringLambda),
          icon = null,
          onItemClick = {},
          isSelected = false,
          multiSelect = false,
          isPlaceholder = true
        )
      }
    }
  }
}
