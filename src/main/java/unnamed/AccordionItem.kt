package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A data class representing a single item within an [Accordion].
 *
 * This class holds the header and the body of an accordion item together with its visibility
 * and optionality.
 *
 * @param modifier A modifier kept with the item.
 * @param visible Controls whether the item is visible in the accordion.
 * @param optional If `true`, the item counts as reached even before it has been opened.
 * @param header An optional composable lambda shown while the item is collapsed. When it is `null`, the body is shown instead.
 * @param body A composable lambda that defines the content of the expanded item.
 *
 * @see Accordion
 */
data class AccordionItem(
    val modifier: Modifier = Modifier,
    val visible: Boolean = true,
    val optional: Boolean = false,
    val header: (@Composable () -> Unit)? = null,
    val body: @Composable () -> Unit,
)
