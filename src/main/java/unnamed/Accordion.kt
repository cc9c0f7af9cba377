package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * A vertical list of steps shown inside a card, often referred to as an accordion.
 *
 * Only the item at [initialIndex] shows its body. Every other item shows its header (or its body
 * when it has no header) and is dimmed until it has been reached. All items up to [initialIndex]
 * are remembered as reached.
 *
 * @param items The list of [AccordionItem] to display.
 * @param modifier The modifier to be applied to the content of the accordion.
 * @param itemModifier An optional modifier that replaces the default padding of every accordion item.
 * @param initialIndex The index of the expanded item.
 * @param onClickItem The callback that triggers when clicked on an item. Provides the index of the clicked item.
 * @param showIcons If `true`, displays a circle next to each item with a check mark (if the following item has been reached) or the item number. Default is `true`.
 */
@Composable
fun Accordion(
    items: List<AccordionItem>,
    modifier: Modifier = Modifier,
    itemModifier: Modifier? = null,
    initialIndex: Int = 0,
    onClickItem: (Int) -> Unit,
    showIcons: Boolean = true,
) {
    // Throws IllegalArgumentException on an empty list, even though a list whose items are all
    // hidden is accepted.
    require(items.isNotEmpty())

    // The position of the last visible item in the full items list, as every index below.
    val lastIndex = items.indexOfLast { it.visible }
    // Entries are only ever added, never removed, so lowering initialIndex later keeps the higher
    // items marked as reached.
    val openedItems = remember { mutableStateMapOf<Int, Boolean>() }

    // Marks every item up to the initial index as reached.
    LaunchedEffect(initialIndex) {
        // The range is inclusive: initialIndex 2 marks 0, 1 and 2. A negative initialIndex gives
        // an empty range. This runs after the first composition, so the first frame shows no item
        // as reached.
        for (i in 0..initialIndex) {
            openedItems[i] = true
        }
    }

    Card(
        modifier = Modifier,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Column(modifier = modifier.fillMaxWidth()) {
            items.forEachIndexed { index, accordionItem ->
                if (accordionItem.visible) {
                    // This looks one step ahead: an item gets its check once the following item is
                    // reached. With initialIndex 2, items 0 and 1 show checks and item 2 still
                    // shows "3".
                    val isCompleted = openedItems.containsKey(index + 1)
                    // An optional item counts as reached for the border, the dimming and the click
                    // handling, but not for the check mark.
                    val isReached = openedItems.containsKey(index) || accordionItem.optional

                    // The minimum intrinsic height gives the row a bounded height, so the
                    // connecting line's fillMaxHeight and weight stretch it to the height of the
                    // item's content.
                    Row(modifier = Modifier.height(IntrinsicSize.Min).animateContentSize()) {
                        if (showIcons) {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                val circleColor by animateColorAsState(
                                    targetValue = if (isCompleted) {
                                        MaterialTheme.colorScheme.primary
                                    } else {
                                        MaterialTheme.colorScheme.surface
                                    }
                                )
                                Box(
                                    modifier = Modifier
                                        .size(35.dp)
                                        .background(color = circleColor, shape = CircleShape)
                                        .border(
                                            border = BorderStroke(
                                                2.dp,
                                                if (isReached) {
                                                    MaterialTheme.colorScheme.primary
                                                } else {
                                                    MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)
                                                }
                                            ),
                                            shape = CircleShape
                                        )
                                ) {
                                    if (isCompleted) {
                                        Icon(
                                            imageVector = Icons.Filled.Check,
                                            contentDescription = null,
                                            modifier = Modifier.align(Alignment.Center).size(20.dp),
                                            tint = MaterialTheme.colorScheme.onPrimary
                                        )
                                    } else {
                                        // Numbers come from positions in the full list, so a
                                        // hidden item leaves a gap. If item 1 is hidden, the
                                        // circles read 1 and 3.
                                        Text(
                                            text = "${index + 1}",
                                            modifier = Modifier.align(Alignment.Center),
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                                // Connecting line to the next item.
                                if (index != lastIndex) {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxHeight()
                                            .width(1.dp)
                                            .weight(1f)
                                            .defaultMinSize(minHeight = 35.dp)
                                            .padding(vertical = 10.dp)
                                            .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f))
                                    )
                                }
                            }
                        }

                        // Because of how the elvis operator groups, a given itemModifier replaces
                        // the whole chain, including the padding and the weight.
                        val baseItemModifier = itemModifier ?: Modifier
                            .padding(
                                start = 25.dp,
                                top = 4.dp,
                                end = 15.dp,
                                bottom = if (index == lastIndex) 0.dp else 25.dp
                            )
                            .weight(1f)

                        Column(
                            modifier = baseItemModifier.composed {
                                // The open item and items not yet reached ignore clicks.
                                // onClickItem only reports the index and does not move the open
                                // item itself.
                                clickable(enabled = isReached && index != initialIndex) {
                                    onClickItem(index)
                                }
                            }
                        ) {
                            // Exactly one of these two branches runs for each item: the open item
                            // shows its body at full opacity.
                            if (initialIndex == index) {
                                accordionItem.body()
                            }
                            if (index != initialIndex) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .alpha(if (isReached) 1f else 0.5f)
                                ) {
                                    // Without a header, the body stands in for it and is dimmed
                                    // the same way until reached.
                                    accordionItem.header?.invoke() ?: accordionItem.body()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun Label(
    text: String,
) {
    Text(text = text, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
    // This leaves a fixed 15dp gap below every label.
    Spacer(modifier = Modifier.height(15.dp))
}
