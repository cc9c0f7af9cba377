/*
 * Renders the live check-in sheet from state its caller owns. The camera position, mock flag and
 * latest distance all arrive as parameters, so this composable only reads them and recomposes as
 * they change. The map is optional; below it comes either the mock warning or the distance line.
 */
package app.ui.checkin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import io.discipline.app.data.model.VisitLocationConfiguration
import kotlin.math.roundToInt

/**
 * The live check-in sheet's body: the map with the place's radius and marker, then how far the
 * current location is from the place, or a warning when the location is mocked.
 */
@Composable
fun LocationStatusContent(
    showMap: Boolean,
    visitLocationConfiguration: VisitLocationConfiguration,
    mapState: CameraPositionState,
    location: LatLng,
    isMocked: Boolean,
    mockDetected: MutableState<Boolean>,
    distanceMeters: MutableState<Float?>,
) {
    Column(modifier = Modifier.padding(20.dp)) {
        // When showMap is false, the sheet shows only the status text.
        if (showMap) {
            GoogleMap(
                modifier = Modifier.fillMaxWidth().height(300.dp),
                cameraPositionState = mapState,
            ) {
                // The circle and the marker both use the location parameter; the radius is drawn
                // in metres straight from the configuration.
                Circle(
                    center = location,
                    radius = visitLocationConfiguration.radiusMeters,
                    fillColor = Color.Gray.copy(alpha = 0.1f),
                    strokeWidth = 2f,
                )
                Marker(state = MarkerState(location), title = visitLocationConfiguration.name)
            }
        }
        // Either the caller's flag or a detected mock replaces the distance text with the warning.
        if (isMocked || mockDetected.value) {
            CheckInCardContent(
                "Mock location detected",
                "Check-in is not possible while your location is mocked. Turn off mock locations and try again."
            )
        } else {
            val distance = distanceMeters.value
            // A null distance means no fix yet. Otherwise both numbers are rounded: a distance of
            // 123.6 and a radius of 50.0 read "You are 124 m from … Get within 50 m to check in."
            Text(
                text = if (distance == null) {
                    "Finding your location…"
                } else {
                    "You are ${distance.roundToInt()} m from ${visitLocationConfiguration.name}. Get within ${visitLocationConfiguration.radiusMeters.roundToInt()} m to check in."
                },
                modifier = Modifier.padding(top = 15.dp),
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}
