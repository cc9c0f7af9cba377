/*
 * Lays out one option card's content: a title and a description on the left and an icon on the
 * right. Weights of 6 and 1.4 split the row's width between them. The row fills the card's height,
 * and the icon scales to that height while keeping its own proportions.
 */
package app.ui.commitment2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.Typography as AppTypography

@Composable
fun OptionRowContent(
    title: String,
    description: String,
    @DrawableRes icon: Int
) {
    Row(
        modifier = Modifier.fillMaxHeight(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Text gets 6/7.4 of the width and the icon 1.4/7.4: on a 370dp row that is 300dp and
        // 70dp.
        Box(modifier = Modifier.weight(6f)) {
            Column(modifier = Modifier.padding(horizontal = 25.dp)) {
                // The title has no line limit, so a long one wraps and pushes the description
                // down.
                Text(
                    text = title,
                    modifier = Modifier.padding(bottom = 5.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = AppTypography.titleMedium
                )
                // The description is dimmed to 60% alpha and cut to two lines with an ellipsis.
                Text(
                    text = description,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTypography.bodyMedium
                )
            }
        }
        Box(modifier = Modifier.weight(1.4f)) {
            // The ratio comes from the drawable's intrinsic size: a 200×100 drawable gives 2, so
            // at a height of 60dp it is 120dp wide. The padding comes after the size modifiers, so
            // it insets the image within that box.
            val painter = painterResource(icon)
            // Keep the icon's own proportions while it fills the row's height
            Image(
                painter = painter,
                contentDescription = "Icon",
                modifier = Modifier
                    .aspectRatio(painter.intrinsicSize.width / painter.intrinsicSize.height)
                    .fillMaxHeight()
                    .padding(start = 3.dp, end = 20.dp)
            )
        }
    }
}
