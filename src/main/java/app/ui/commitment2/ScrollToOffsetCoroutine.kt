package app.ui.commitment2

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

/**
 * The float offset truncates toward zero, e.g. 412.7 scrolls to 412.
 */
internal suspend fun ScrollToOffsetCoroutine(
    scrollState: ScrollState,
    offsetState: MutableState<Float>
) {
    // Scrolls to the position stored in offsetState
    scrollState.animateScrollTo(offsetState.value.toInt())
}
