/*
 * Draws one row of a lazy list of charities: the logo, the name and a favorite button, plus a
 * divider below every row but the last. The row reads its charity from the list by index, marks
 * itself as selected by comparing ids, and sends taps on the row and on the button to two separate
 * callbacks.
 */
package app.ui.commitment2

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.dialog.AlphaDivider
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import io.discipline.app.data.model.Charity

@Composable
fun LazyItemScope.CharityItemContent(
    index: Int,
    charities: List<Charity>,
    selectedId: String?,
    onSelect: (Charity?) -> Unit,
    charityList: List<Charity>,
    favoriteLabel: String,
    onFavorite: (Charity) -> Unit,
    context: Context
) {
    // The index must be valid for charities, or get throws.
    val charity = charities.get(index)
    val logoSrc = charity.logoSrc
    // A row counts as selected only when its id equals selectedId, so at most one row is tinted
    // for each distinct id.
    val selected = charity.id == selectedId

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (selected) {
                    // A 10% primary tint marks the selected row, while Color.Unspecified draws no
                    // background at all.
                    MaterialTheme.colorScheme.primary.copy(0.1f)
                } else Color.Unspecified
            )
            .clickable { onSelect(charity) }
            .padding(start = 15.dp, top = 15.dp, end = 10.dp, bottom = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The logo is cached under its own URL in memory and on disk
        val request = remember(logoSrc) {
            // Keying remember on logoSrc keeps the same request across recompositions, so the
            // painter reloads only when the URL changes.
            ImageRequest.Builder(context)
                .data(logoSrc)
                .diskCacheKey(logoSrc)
                .memoryCacheKey(logoSrc)
                .build()
        }
        // The white rounded background shows behind logos with transparent parts, and the clip
        // crops the image to the same 5dp corners.
        Image(
            painter = rememberAsyncImagePainter(request),
            contentDescription = charity.name,
            modifier = Modifier
                .size(50.dp)
                .background(Color.White, RoundedCornerShape(5.dp))
                .clip(RoundedCornerShape(5.dp)),
            contentScale = ContentScale.Crop
        )
        Spacer(Modifier.width(20.dp))
        // Weight 1f gives the name whatever width the logo, spacer and button leave, so long names
        // wrap to two lines and then end in an ellipsis.
        Text(
            modifier = Modifier.weight(1f),
            text = charity.name,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.labelLarge
        )

        // This button handles its own tap, so starring does not also select the row.
        IconButton(
            onClick = {
                onFavorite(charity)
            }
        ) {
            Text(favoriteLabel)
        }
    }
    // The divider is left out only after the last index of charityList: with 3 items, rows 0 and 1
    // get one and row 2 does not.
    if (index < charityList.size - 1) {
        AlphaDivider()
    }

}
