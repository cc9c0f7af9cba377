package app.ui.checkin

import android.location.Location
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.rememberCameraPositionState
import io.discipline.app.data.model.VisitLocationConfiguration
import kotlinx.coroutines.launch

// --------------------------
// Main Composable
// --------------------------

/**
 * Composable screen that monitors the device's location and triggers check-in
 * when the user is within an allowed radius and not using mocked locations.
 *
 * The content is delegated to [LocationStatusContent].
 *
 * @param onCheckIn          Callback invoked when the user should be checked in.
 * @param isEnabled          Whether location monitoring should be active.
 * @param isMocked           When true, being inside the radius does not trigger [onCheckIn].
 * @param config             Location configuration (target latitude, longitude, radius).
 */
@Composable
fun LocationCheckIn(
    onCheckIn: () -> Unit,
    isEnabled: Boolean,
    isMocked: Boolean,
    config: VisitLocationConfiguration
) {
    // --------------------------
    // Local variables
    // --------------------------
    val context = LocalContext.current
    // Tied to this composition, so a job launched from it is also cancelled when LocationCheckIn
    // leaves the screen.
    val coroutineScope = rememberCoroutineScope()

    val locationState = remember { mutableStateOf<Location?>(null) }
    val distanceState = remember { mutableStateOf<Float?>(null) }
    // Passed to LocationMonitor as its mock flag. LocationMockCollector only ever sets it to true,
    // so once a mocked fix arrives it stays true for this screen.
    val mockDetectedState = remember { mutableStateOf(false) }

    // Precomputed commitment target location
    val commitmentLocation = LatLng(
        config.latitude,
        config.longitude
    )

    /**
     * Google Maps camera configuration for the embedded map.
     */
    val mapState = rememberCameraPositionState {
        // The initializer runs only when the state is first created, so a later change to config
        // does not move the camera.
        position = CameraPosition.fromLatLngZoom(commitmentLocation, 17f)
    }

    // --------------------------
    // Effects
    // --------------------------

    /**
     * Side effect that triggers check-in when the user is inside the target radius
     * and [isMocked] is false, and otherwise stores the distance to the target.
     */
    LaunchedEffect(locationState.value) {
        val location = locationState.value
        if (location != null) {
            // distanceBetween writes the distance in metres into results[0]. One slot is enough
            // because bearings are written only when the array is longer.
            val results = FloatArray(1)
            Location.distanceBetween(
                commitmentLocation.latitude,
                commitmentLocation.longitude,
                location.latitude,
                location.longitude,
                results
            )
            // The radius bound is inclusive. Each new real fix restarts this effect, so onCheckIn
            // can fire once per fix while inside. isMocked is read from the value captured at
            // launch, and a change to it alone does not rerun the check.
            if (results[0] <= config.radiusMeters && !isMocked) {
                onCheckIn()
            } else {
                // Stored only when not checking in, so after a check-in this keeps the last
                // out-of-range distance.
                distanceState.value = results[0]
            }
        }
    }

    /**
     * Side effect that subscribes to location updates while [isEnabled] is true.
     */
    if (isEnabled) {
        // The Unit key subscribes once per enabled period. Turning isEnabled false drops this
        // effect, runs onDispose and stops updates. Re-enabling starts a new subscription.
        DisposableEffect(Unit) {
            val job = coroutineScope.launch {
                LocationMonitor(
                    context,
                    locationState,
                    mockDetectedState
                )
            }
            onDispose { job.cancel() }
        }
    }

    // --------------------------
    // UI
    // --------------------------

    Surface {
        Column(modifier = Modifier.fillMaxSize()) {
            BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                LocationStatusContent(
                    showMap = isEnabled,
                    visitLocationConfiguration = config,
                    mapState = mapState,
                    location = commitmentLocation,
                    isMocked = isMocked,
                    mockDetected = mockDetectedState,
                    distanceMeters = distanceState
                )
            }
        }
    }
}
