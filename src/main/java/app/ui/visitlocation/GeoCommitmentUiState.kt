/*
 * Immutable screen state for a visit-location commitment, defaulting to one visit, no error, not
 * valid, and a point at zero latitude and longitude.
 */
package app.ui.visitlocation

import com.google.android.gms.maps.model.LatLng

import io.discipline.app.data.model.VisitLocationConfiguration

data class GeoCommitmentUiState(
    val config: VisitLocationConfiguration = VisitLocationConfiguration(),
    val error: String? = null,
    val valid: Boolean = false,
    val numVisits: Int? = 1,
    val location: LatLng = LatLng(0.0, 0.0),
)
