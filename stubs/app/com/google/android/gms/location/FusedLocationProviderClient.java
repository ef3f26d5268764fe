/*
 * Stand-in for Google Play services' fused location client (see LocationServices): it answers
 * from the platform LocationManager's GPS and network providers.
 */
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import androidx.core.location.LocationManagerCompat;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The newest last known fix of the providers, or null when none has one.
     */
    public Task<Location> getLastLocation() {
        return LocationServices.answerLater(() -> {
            Location last = null;
            for (String provider : PROVIDERS) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            return last;
        });
    }

    /**
     * A fresh fix from the first enabled provider, or null when none is enabled or none comes in
     * time.
     */
    public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken cancellationToken) {
        String provider = enabledProvider();
        if (provider == null) {
            return LocationServices.answerLater(() -> null);
        }
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        LocationManagerCompat.getCurrentLocation(locationManager, provider, (CancellationSignal) null, mainHandler::post, source::trySetResult);
        return source.getTask();
    }

    /**
     * Sends each fix of the first enabled provider to the callback on the given looper.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(location));
        listeners.put(callback, listener);
        String provider = enabledProvider();
        if (provider != null) {
            locationManager.requestLocationUpdates(provider, 0, 0, listener, looper);
        }
        return LocationServices.answerLater(() -> null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return LocationServices.answerLater(() -> null);
    }

    private String enabledProvider() {
        for (String provider : PROVIDERS) {
            if (locationManager.isProviderEnabled(provider)) {
                return provider;
            }
        }
        return null;
    }
}
