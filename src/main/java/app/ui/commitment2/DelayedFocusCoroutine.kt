/*
 * Suspends for 250 ms and then requests focus on the given requester, so it must be called from a
 * coroutine.
 */
package app.ui.commitment2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

class DelayedFocusCoroutine(
    private val focusRequester: FocusRequester
) {
    suspend fun run() {
        delay(250)
        focusRequester.requestFocus()
    }
}
