/*
 * Shows the commitments as an accordion inside a padded column that scrolls vertically. Which
 * entry is open lives in a MutableState owned by the caller, so the caller can keep or reset it
 * across screens.
 */
package app.ui.commitment2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun CommitmentListContent(
    scrollState: ScrollState,
    commitments: List<CommitmentInfoItem>,
    selectedIndex: MutableState<Int>,
) {
    // The scroll position lives in the ScrollState passed in by the caller, not in local state, so
    // the caller controls it and it is kept when this content recomposes.
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 10.dp).verticalScroll(scrollState)
    ) {
        Spacer(modifier = Modifier.height(15.dp))
        // Each CommitmentInfoItem becomes one AccordionItem, in the same order, so the index
        // passed to onSelect and stored in selectedIndex is a position in commitments. If the list
        // is reordered, the stored index opens a different entry. An empty list produces an
        // accordion with no items.
        Accordion(
            items = commitments.map { info ->
                AccordionItem(
                    title = { Label(info.title) },
                    body = { Label(info.content) },
                )
            },
            modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),
            selectedIndex = selectedIndex.value,
            onSelect = { selectedIndex.value = it },
            multiExpand = false
        )
    }
}
