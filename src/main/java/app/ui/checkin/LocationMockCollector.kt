package app.ui.checkin

import android.location.Location
import android.os.Build
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cross-version helper to determine if a [Location] is mocked:
 * - Android 12 (S, API 31)+: [Location.isMock]
 * - Android 11 (R, API 30) and below: [Location.isFromMockProvider]
 */
@Suppress("DEPRECATION")
class LocationMockCollector(
    private val locationState: MutableState<Location?>,
    private val mockState: MutableState<Boolean>
) : FlowCollector<Location> {
    override suspend fun emit(value: Location) {
        // Location.isMock exists only from API 31, so older devices use the deprecated
        // isFromMockProvider.
        val isMock = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            value.isMock
        } else {
            value.isFromMockProvider
        }

        // Mocked fixes are dropped, so locationState keeps the last real fix and the radius check
        // never sees a mocked position.
        if (isMock) {
            mockState.value = true
        } else {
            locationState.value = value
        }
    }
}
