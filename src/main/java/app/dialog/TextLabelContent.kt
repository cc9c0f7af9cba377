package app.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Label text shown inside a text button.
 */
class TextLabelContent(
    private val label:String
):@Composable (RowScope)->Unit {
    /**
     * Fills the button's row with one text showing the label.
     */
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(text = label)
    }
}
