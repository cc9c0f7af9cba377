/*
 * Emits one lazy list row per app and flags rows whose package is in selectedPackages; a click
 * calls onItemClick, then stores the row's index in selectedIndex.
 */
package appselect

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

class AppListLazyColumnLambda(
  val items: List<AppInfo>,
  val selectedPackages: List<String>,
  val multiSelect: Boolean,
  val flags: Int,
  val onItemClick: (AppInfo) -> Unit,
  val selectedIndex: MutableState<Int>
) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    // The index it both picks the app and becomes the stored selection.
    scope.items(items.size) {
      val item = items[it]
      AppListItem(
        appName = item.name,
        icon = item.icon,
        onItemClick = {
          onItemClick(item)
          selectedIndex.value = it
        },
        isSelected = selectedPackages.contains(item.packageName),
        multiSelect = multiSelect
      )
    }
  }
}
