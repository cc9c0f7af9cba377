package app.ui.checkin

import n1.y_2
import oe.b_2

/**
 * Runs the [CameraZoomUpdater] within the given scope.
 */
internal class LocationCheckInObserver(private val cameraController: b_2) {
    suspend fun observe(scope: y_2) {
        // Each run gets a new CameraZoomUpdater bound to the same camera controller.
        scope.m0(CameraZoomUpdater(cameraController = cameraController)::update)
    }
}
