/*
 * Lays out a sheet-style panel in Compose with rounded top corners and square bottom corners.
 * SheetContainer stacks four things inside a column sized by heightFraction: a centered drag
 * handle, a header row, a divider that appears only with a title, and then the caller's content.
 * DragHandle draws the small bar at the top as a padded Surface around a fixed-size Box.
 */
@file:JvmName("DialogKt")

package app.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.Typography

/**
 * The caller's modifier goes to the inner Column, not to the Surface, so it affects the content
 * area while the Surface always spans the full width. With the default 0.90f, the column takes 90
 * percent of the height available to it.
 */
@Composable
fun SheetContainer(
    modifier: Modifier = Modifier,
    title: String = "",
    onRetry: (() -> Unit)? = null,
    heightFraction: Float = 0.90f,
    content: @Composable () -> Unit
) = Surface(
    modifier = Modifier.fillMaxWidth(),
    shape = RoundedCornerShape(16).copy(bottomEnd = CornerSize(0.dp), bottomStart = CornerSize(0.dp)),
    tonalElevation = 1.dp
) {
    // heightFraction is the fraction of the available height the dialog fills
    Column(modifier.fillMaxWidth().fillMaxHeight(heightFraction)) {
        Box(Modifier.align(Alignment.CenterHorizontally)) {
            DragHandle()
        }

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This weighted spacer and the weighted button box on the right take equal shares of
            // the row, so the title stays centered whether or not a retry button is shown.
            Box(Modifier.weight(1f))

            if (title.isNotEmpty()) {
                Box(contentAlignment = Alignment.Center) {
                    Text(
                        title,
                        modifier = Modifier.padding(top = 10.dp, bottom = 10.dp),
                        fontWeight = FontWeight.Bold,
                        style = Typography.bodyLarge
                    )
                }
            }

            // without a title the button area is pulled up
            Box(
                Modifier
                    .weight(1f)
                    .offset(y = if (title.isEmpty()) (-18).dp else 0.dp),
                contentAlignment = Alignment.TopEnd
            ) {
                // When onRetry is null the box stays empty but keeps its weight, so the row layout
                // does not shift.
                if (onRetry != null)
                    IconButton(onClick = onRetry, modifier = Modifier.padding(end = 10.dp)) {
                        Text("Retry")
                    }
            }
        }

        if (title.isNotEmpty()) {
            AlphaDivider(
                modifier = Modifier.padding(top = 5.dp)
            )
        }

        // The content follows the header in the same column, so it shares the height set by
        // heightFraction.
        content()
    }
}

// Small rounded bar shown at the top of the dialog
@Composable
fun DragHandle(
    modifier: Modifier = Modifier,
    width: Float = 32f, height: Float = 4f, shape: Shape = MaterialTheme.shapes.extraLarge,
    color: Color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f)
) = Surface(
    modifier = modifier.padding(top = 22.dp, bottom = 0.dp),
    shape = shape,
    color = color
) {
    // The defaults draw a bar 32 dp wide and 4 dp tall.
    Box(Modifier.size(width.dp, height.dp))
}
