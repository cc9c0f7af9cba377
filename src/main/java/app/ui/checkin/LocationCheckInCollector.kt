package app.ui.checkin

import n1.y_2
import oe.b_2
import ui.gestures.i0_2

/**
 * Starts the camera gesture handling of [LocationCheckInObserver] in the given scope.
 */
internal class LocationCheckInCollector(private val cameraController: b_2) {
    /**
     * Each call makes a new LocationCheckInObserver, which shares only the camera controller.
     */
    suspend fun collect(scope: y_2) {
        i0_2.c(
            scope,
            LocationCheckInObserver(cameraController)::observe
        )
    }
}
