// Stand-in for play-services-location's FusedLocationProviderClient (see LocationServices.java):
// current, last and updated locations come from LocationManager's GPS provider.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Looper;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("MissingPermission")
public final class FusedLocationProviderClient {
    private static final String PROVIDER = LocationManager.GPS_PROVIDER;
    private static final Map<LocationCallback, LocationListener> listeners = new HashMap<>();
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
    }

    private LocationManager manager() {
        return context.getSystemService(LocationManager.class);
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(manager().getLastKnownLocation(PROVIDER));
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /** One fresh fix: LocationManager's current location (API 30+), else the last known one. */
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        // Priority is ignored and only the GPS provider is asked, while the fused provider picks
        // its sources by priority.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return getLastLocation();
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        CancellationSignal signal = new CancellationSignal();
        if (token != null) token.onCanceledRequested(signal::cancel);
        try {
            manager().getCurrentLocation(PROVIDER, signal, context.getMainExecutor(), source::trySetResult);
        } catch (SecurityException e) {
            source.trySetException(e);
        }
        return source.getTask();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        try {
            // Only minUpdateIntervalMillis is passed on, as LocationManager's minimum time; the
            // request's priority and interval are ignored, unlike the fused provider, which uses
            // both.
            manager().requestLocationUpdates(PROVIDER, request.minUpdateIntervalMillis, 0f, listener,
                    looper != null ? looper : Looper.getMainLooper());
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        synchronized (listeners) {
            listeners.put(callback, listener);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(callback);
        }
        if (listener != null) manager().removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
