/*
 * Waits one second, then stores the current time in instantState; each call gives a single tick.
 */
package app.ui.checkin

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.time.Instant

suspend fun InstantUpdateEffect(
    instantState: MutableState<Instant>
) {
    delay(1_000)
    instantState.value = Instant.now()
}
