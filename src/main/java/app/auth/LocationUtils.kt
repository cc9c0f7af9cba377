/*
 * One-shot location queries. getCurrentLocation checks permission, requests a single high-accuracy
 * fix and screens out mock locations. distanceFromCurrentLocation builds on it to measure how far
 * a point lies from the device.
 */
package app.auth

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.CancellationTokenSource
import io.discipline.app.domain.PermissionDeniedException
import kotlinx.coroutines.tasks.await

class LocationUtils {

    /**
     * Returns metres between latLng and the device, or null when no usable fix exists;
     * getCurrentLocation's PermissionDeniedException passes through.
     */
    suspend fun distanceFromCurrentLocation(context: Context, latLng: LatLng): Float? {
        val currentLocation = getCurrentLocation(context) ?: return null
        // distanceBetween writes the distance into element 0; a one-element array asks for no
        // bearings.
        val result = FloatArray(1)
        Location.distanceBetween(
            latLng.latitude,
            latLng.longitude,
            currentLocation.latitude,
            currentLocation.longitude,
            result
        )
        return result[0]
    }

    @SuppressLint("MissingPermission")
    @RequiresPermission(allOf = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS])
    suspend fun getCurrentLocation(
        context: Context,
        allowMockLocation: Boolean = false
    ): Location? {
        val locationClient = LocationServices.getFusedLocationProviderClient(context)
        val locationTokenSource = CancellationTokenSource()
        // Fails fast with a domain exception rather than sending a request without coarse-location
        // permission.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            throw PermissionDeniedException("Unable to access device location. Permission denied.")
        }
        // The token is never cancelled here, so await waits for the provider's answer, which can
        // be null.
        val location: Location? = locationClient.getCurrentLocation(
            Priority.PRIORITY_HIGH_ACCURACY,
            locationTokenSource.token
        ).await()
        // A mock fix yields null unless allowMockLocation is true; a null location is returned
        // unchanged.
        if (!allowMockLocation && location?.isFromMockProvider == true) {
            return null
        }
        return location

    }
}
