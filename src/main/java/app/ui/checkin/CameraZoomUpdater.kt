/*
 * Pans and zooms a map camera from repeated input events. Each pass reads one event, turns the
 * ratio of two values into a zoom factor and the difference of two positions into an offset, and
 * runs the loop on each event's changes. It then always sends a scroll update to the controller,
 * followed by a zoom update only when the factor is not 1. Both updates come from the shared
 * factory `k_2.w`.
 */
package app.ui.checkin

import app.ui.commitment.k_2
import android.os.RemoteException
import c1.d_2
import com.google.android.gms.maps.model.RuntimeRemoteException
import kotlin.math.abs
import l9.a_2
import n1.c_2
import n1.n_2
import n8.r_2
import oe.b_2
import ui.gestures.j1_2

/**
 * Applies multi-touch pans and pinch-zoom gestures to the map camera,
 * consuming every pointer change of each event.
 */
internal class CameraZoomUpdater(private val cameraController: b_2) {
    suspend fun update(scope: c_2) {
        // The loop has no exit condition, so it ends only when a call inside it throws, including
        // on coroutine cancellation.
        while (true) {
            val event = scope.z0(n_2.Main)
            val currentSize = j1_2.b(event, true)
            val previousSize = j1_2.b(event, false)

            val zoom: Float = when {
                // A zero on either side would give no ratio or a zero ratio, so the factor falls
                // back to 1, which means no zoom.
                currentSize == 0f || previousSize == 0f -> 1f
                else -> currentSize / previousSize
            }

            val currentCentroid = j1_2.a(event, true)
            // An unspecified centroid means there is no pan.
            val centroid = if (d_2.a(currentCentroid, d_2.e)) {
                d_2.c
            } else {
                d_2.e(currentCentroid, j1_2.a(event, false))
            }

            for (change in event.a) {
                change.a()
            }

            // The offset is negated, so the scroll goes opposite to the difference. For example, a
            // difference of (12, -4) scrolls by (-12, 4).
            val diffX = -d_2.c(centroid)
            val diffY = -d_2.d(centroid)
            val scrollUpdate = try {
                val factory = k_2.w
                r_2.j(factory, "CameraUpdateFactory is not initialized")
                a_2(factory.d1(diffX, diffY))
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            cameraController.a(scrollUpdate)

            if (abs(zoom) != 1f) {
                val zoomUpdate = try {
                    val factory = k_2.w
                    r_2.j(factory, "CameraUpdateFactory is not initialized")
                    // The argument is `zoom - 1`. For example, 300 / 200 = 1.5 gives a zoom change
                    // of 0.5, and 0.8 gives -0.2.
                    a_2(factory.A(-(1 - zoom)))
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                cameraController.a(zoomUpdate)
            }
        }
    }
}
