/*
 * Draws one row of the app search list. It takes the result at index and marks it selected when
 * its package name is in selectedPackageNames. It passes a remembered click callback and a spring
 * placement animation to AppItem. A divider follows the row whose package matches the last
 * selected name, but only when selectedApps is non-empty.
 */
package app.notinstall

import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import app.dialog.AlphaDivider

/** Composable for a single app item in the list. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyItemScope.AppItemContent(
    index: Int,
    items: List<PlayStoreSearchResult>,
    selectedPackageNames: List<String>,
    onItemClick: (PlayStoreSearchResult) -> Unit,
    expandedState: MutableState<Int>,
    selectedApps: List<PlayStoreSearchResult>?
) {
  val playStoreApp = items[index]

  // Only the final selected name can match; an empty list yields null, so no row is last.
  val isLastItem = selectedPackageNames.lastOrNull() == playStoreApp.packageName
  val isSelected = playStoreApp.packageName in selectedPackageNames
  // Moves the row with a spring when its key changes position.
  val animatePlacement =
      Modifier.animateItemPlacement(
          spring(stiffness = 400f, visibilityThreshold = IntOffset.VisibilityThreshold))

  val onClick = remember(onItemClick, playStoreApp, index, expandedState) {
    {
      onItemClick(playStoreApp)
    }
  }

  AppItem(
      packageName = playStoreApp.packageName,
      name = playStoreApp.name,
      icon = playStoreApp.icon,
      onClick = onClick,
      selected = isSelected,
      modifier = animatePlacement)

  if (isLastItem && selectedApps?.isNotEmpty() == true) {
    AlphaDivider()
  }
}
