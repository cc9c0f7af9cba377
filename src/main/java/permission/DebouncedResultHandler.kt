/*
 * Forwards a permission result to onResult unless it arrives within 350 ms of the shared
 * last-request time, in which case only onFail runs.
 */
package permission

import androidx.compose.runtime.MutableState

class DebouncedResultHandler(
    private val onFail: () -> Unit,
    private val onResult: (Map<String, Boolean>) -> Unit,
    private val lastRequestTime: MutableState<Long>
) : (Map<String, Boolean>) -> Unit {

    companion object {
        private const val DEBOUNCE_THRESHOLD_MS = 350L
    }

    override operator fun invoke(permissions: Map<String, Boolean>) {
        // The bound is inclusive: a request at 1000 ms and a result at 1350 ms give 350, which
        // still counts as a fallback.
        val isFallback =
            System.currentTimeMillis() - lastRequestTime.value <= DEBOUNCE_THRESHOLD_MS

        if (isFallback) {
            onFail()
            return
        }
        onResult(permissions)
    }
}
