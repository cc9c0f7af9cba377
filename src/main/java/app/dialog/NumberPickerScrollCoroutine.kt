package app.dialog

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/**
 * A coroutine that scrolls the number picker one item towards the target value.
 */
class NumberPickerScrollCoroutine(
    private val targetValue: Int,
    private val scrollState: LazyListState
) : suspend (CoroutineScope) -> Unit {

    /**
     * Scrolls one item forward when the target is more than one item ahead, otherwise one item back.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Moves one item per call, not straight to the target. For example, first visible 5 and
        // target 8 scrolls to 6.
        val scrollToValue =
            if (targetValue - scrollState.firstVisibleItemIndex > 1) scrollState.firstVisibleItemIndex + 1 else scrollState.firstVisibleItemIndex - 1
        scrollState.animateScrollToItem(scrollToValue, 0)
    }
}
