/*
 * A draw callback that draws the content and then keeps only the parts where borderBrush is
 * opaque, so the brush's alpha masks the content.
 */
package app.dialog

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class BorderDrawer(
    private val borderBrush: Brush
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        drawScope.drawContent()
        // Masks the drawn content with the brush
        drawScope.drawRect(
            brush = borderBrush,
            blendMode = BlendMode.DstIn
        )
    }
}
