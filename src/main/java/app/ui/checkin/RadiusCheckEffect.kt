/*
 * Decides whether a check-in can be committed now by comparing the device's distance from the
 * commitment's point with the configured radius. The outcome is written into checkInState.
 */
package app.ui.checkin

import android.content.Context
import androidx.compose.runtime.MutableState
import app.auth.LocationUtils
import com.google.android.gms.maps.model.LatLng
import io.discipline.app.data.model.VisitLocationConfiguration

suspend fun RadiusCheckEffect(
    configuration: VisitLocationConfiguration?,
    context: Context,
    isExpanded: Boolean,
    checkInState: MutableState<CheckInState>
) {
    val commitmentLocation = LatLng(
        configuration!!.latitude,
        configuration.longitude
    )
    val distance = LocationUtils().distanceFromCurrentLocation(
        context,
        commitmentLocation
    )

    // A null distance counts as infinitely far and takes the expanded path. For example, 120 m
    // against a 100 m radius also takes it, while 80 m without isExpanded succeeds.
    if ((isExpanded || (distance ?: Float.POSITIVE_INFINITY) > configuration.radiusMeters)) {
        checkInState.value = CheckInState.PENDING_EXPANDED_CHECK_IN
    } else {
        checkInState.value = CheckInState.SUCCESS_CHECK_IN
    }
}
