/*
 * Adds one lazy list item per search result. Each item is drawn by AppItemContent from its index
 * into the same items list, with the selection data and click handler passed through unchanged.
 */
package app.notinstall

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState

/** Adds the Play Store app search results as items of a LazyColumn. */
fun LazyListScope.AppListLazyColumn(
    items: List<PlayStoreSearchResult>,
    selectedPackageNames: List<String>,
    onAppClick: (PlayStoreSearchResult) -> Unit,
    expandedState: MutableState<Int>,
    selectedApps: List<PlayStoreSearchResult>?
) {
  // Item keys are package names from ItemIdSelector, so each result needs a distinct package name.
  itemsIndexed(
      items = items.toTypedArray(),
      key = ItemIdSelector.value) { index, _ ->
        AppItemContent(
            index = index,
            items = items,
            selectedPackageNames = selectedPackageNames,
            onItemClick = onAppClick,
            expandedState = expandedState,
            selectedApps = selectedApps)
      }
}
