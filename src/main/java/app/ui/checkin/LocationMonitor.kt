package app.ui.checkin

import android.content.Context
import android.location.Location
import androidx.compose.runtime.MutableState
import app.auth.LocationUpdatesFlow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Collects location updates and updates [locationState] and [mockState] accordingly.
 * If a mocked location is detected, [mockState] is set to true.
 */
suspend fun LocationMonitor(
    context: Context,
    locationState: MutableState<Location?>,
    mockState: MutableState<Boolean>
) {
    // Suspends while the flow keeps emitting. Cancelling the caller's coroutine is what stops
    // collection.
    callbackFlow<Location> { LocationUpdatesFlow(context, 5000L)(this) }.collect(
        LocationMockCollector(locationState, mockState)
    )
}
