package app.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Layout callback that stores the horizontal position in the parent while [minWidth] is zero.
 */
internal class WidthMeasurer(
    private val minWidth: Dp,
    private val positionX: MutableState<Int>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        val position = layoutCoordinates.parentLayoutCoordinates?.localPositionOf(layoutCoordinates, Offset.Zero)
            ?: Offset.Zero
        // Position is stored only while minWidth is zero. The x offset is truncated to whole
        // pixels, and is zero when there is no parent.
        if (minWidth == 0.dp) {
            positionX.value = position.x.toInt()
        }
    }
}
