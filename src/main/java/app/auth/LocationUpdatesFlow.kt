/*
 * Streams device locations into a coroutine channel until the consumer stops listening. The caller
 * passes its ProducerScope, for example from callbackFlow. invoke sends the last known fix first,
 * then subscribes a callback to high-accuracy fused updates. It suspends in awaitClose until the
 * channel closes, then removes that callback.
 */
package app.auth

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import androidx.annotation.RequiresPermission
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.tasks.await

class LocationUpdatesFlow(private val context: Context, private val intervalMillis: Long) {
    @SuppressLint("MissingPermission")
    @RequiresPermission(allOf = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS])
    suspend operator fun invoke(producer: ProducerScope<Location>) {
        val locationClient = LocationServices.getFusedLocationProviderClient(context)

        val locationCallback = LocationCallbackImpl(producer)

        // Using the interval as both desired and minimum rate keeps updates from arriving faster
        // than intervalMillis.
        val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, intervalMillis)
            .setMinUpdateIntervalMillis(intervalMillis)
            .build()

        // Emit the last known location first, if there is one
        val lastLocation: Location? = locationClient.lastLocation.await()
        if (lastLocation != null) {
            // send suspends while the channel buffer is full, so this first value is never
            // dropped.
            producer.send(lastLocation)
        }

        locationClient.requestLocationUpdates(locationRequest, locationCallback, null)
            .addOnFailureListener {
                // Closing with the exception makes the collector fail with it instead of waiting
                // forever.
                producer.close(it)
            }

        // Runs the removal action when the channel closes for any reason, including the failure
        // close above.
        producer.awaitClose(
            LocationRemovalAction(
                locationClient,
                locationCallback
            )
        )

    }

    private class LocationRemovalAction(
        private val client: FusedLocationProviderClient,
        private val callback: LocationCallback
    ) : () -> Unit {
        override fun invoke() {
            client.removeLocationUpdates(callback)
        }
    }

    private class LocationCallbackImpl(private val producer: ProducerScope<Location>) :
        LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // A batch may hold several fixes; only the newest is forwarded, and an empty batch
            // sends nothing.
            val location = locationResult.locations.lastOrNull() ?: return
            // The callback is not a coroutine, so trySend is used; it drops the location if the
            // buffer is full or the channel is closed.
            producer.trySend(location)
        }
    }
}
