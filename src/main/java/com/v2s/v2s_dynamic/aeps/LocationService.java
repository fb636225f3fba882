/*
 * Keeps the device position in the public latitude and longitude fields. The constructor checks
 * permission, seeds the fields from the newest last known fix among the enabled providers, and
 * registers for updates on each of those providers. Every later update overwrites both fields.
 * Callers read the fields directly and must call stopLocationUpdates to end the updates. Without
 * permission, or before any fix arrives, both fields stay 0.0.
 */
package com.v2s.v2s_dynamic.aeps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

/**
 * Device position for the AEPS requests: starts from the last known fix and follows location
 * updates until stopLocationUpdates().
 */
public class LocationService implements LocationListener {

    /**
     * 0.0 until a fix is received, so 0,0 means no position.
     */
    public double latitude;
    public double longitude;
    /**
     * Refreshed whenever isLocationEnabled is called.
     */
    public boolean locationEnabled;

    private final LocationManager locationManager;

    public LocationService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A settings check, done before the permission check, so it is set even when permission is
        // missing.
        locationEnabled = isLocationEnabled();

        // Before the permission is granted there is nothing to read; the screens create a new
        // instance once it is.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Either fine or coarse permission is enough. With neither, no updates are registered
            // and the coordinates stay 0.0.
            return;
        }

        Location lastKnown = null;
        // Only enabled providers are listed. The fix with the greatest getTime, meaning the most
        // recent, wins across them.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                lastKnown = location;
            }
            // Updates come at most every 10000 ms and only after 10 metres of movement. This
            // overload delivers on the calling thread's Looper, so the constructor must run on a
            // thread that has one, such as the main thread.
            locationManager.requestLocationUpdates(provider, 10000, 10, this);
        }
        if (lastKnown != null) {
            // Gives callers a position at once, before the first live update.
            onLocationChanged(lastKnown);
        }
    }

    public boolean isLocationEnabled() {
        // Also writes the field, so callers that read locationEnabled later see the latest answer.
        locationEnabled = LocationManagerCompat.isLocationEnabled(locationManager);
        return locationEnabled;
    }

    public void stopLocationUpdates() {
        // One call removes the registration for every provider, because all of them share this
        // listener.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    // The three below must be implemented for devices before Android 11.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
