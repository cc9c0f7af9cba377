/*
 * Renders charities in a lazy column with an optional heading. When the title equals the localized
 * my_favorites string, the rows become selectable: each is dimmed unless it is selected, tappable
 * to select, and followed by a divider. With any other title the rows are left plain. Each row is
 * drawn by CharityItemContent with a star label, and that control calls onFavorite.
 */
package app.ui.commitment2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.discipline.app.R
import io.discipline.app.data.model.Charity

/**
 * A null title leaves out the heading item. Any other value, the default included, adds a heading
 * row followed by a 4 dp spacer.
 */
@Composable
fun CharityList(
    charities: List<Charity>,
    selectedCharityId: String? = null,
    title: String? = "",
    onFavorite: (Charity) -> Unit,
    onSelect: (Charity) -> Unit
) {
    val context = LocalContext.current

    Box(Modifier.fillMaxSize()) {
        LazyColumn {
            if (title != null) item {
                Text(
                    text = title,
                    fontWeight = FontWeight.SemiBold,
                    modifier = if (title ==
                        context.getString(R.string.my_favorites)
                    ) Modifier.attachNestedScroll()
                    else Modifier.padding(16.dp)
                )
                Spacer(Modifier.height(4.dp))
            }
            itemsIndexed(charities) { index, charity ->
                Box(
                    if (title == context.getString(R.string.my_favorites)) {
                        // The selected charity is drawn at full opacity and the others at 0.6. The
                        // match compares charity.id.toString() with selectedCharityId, so when the
                        // selection is null every row is dimmed.
                        Modifier
                            .alpha(if (charity.id.toString() == selectedCharityId) 1f else .6f)
                            .clickable { onSelect(charity) }
                            .padding(horizontal = 8.dp, vertical = 6.dp)
                    } else Modifier
                ) {
                    // Gets the full list and this row's index rather than just the charity. The
                    // select callback is bound to this row's charity.
                    CharityItemContent(
                        index = index,
                        charities = charities,
                        selectedId = selectedCharityId,
                        onSelect = { onSelect(charity) },
                        charityList = charities,
                        donateLabel = "\u2606",
                        onDonate = onFavorite,
                        context = context
                    )
                }
                // Dividers appear only in favorites mode.
                if (title == context.getString(R.string.my_favorites))
                    HorizontalDivider(modifier = Modifier.padding(horizontal = 8.dp))
            }
        }
    }
}
