package app.ui.checkin

import androidx.compose.runtime.MutableState

/**
 * Maps an observed map of flags to a [CheckInState].
 *
 * The state becomes [CheckInState.PENDING_CHECK_IN] when at least one value
 * in the map is true. Otherwise the state resets to [CheckInState.DEFAULT].
 *
 * @param status The mutable state to update.
 */
class CheckInStatusMapper(private val status: MutableState<CheckInState>) :
    (Map<*, *>) -> Unit {
    override fun invoke(permissions: Map<*, *>) {
        status.value = when {
            // The check stops at the first true value, so later entries are not cast. A null or
            // non-Boolean value before it throws. An empty map gives DEFAULT.
            permissions.any { it.value as Boolean } ->
                CheckInState.PENDING_CHECK_IN

            else -> CheckInState.DEFAULT
        }
    }
}
