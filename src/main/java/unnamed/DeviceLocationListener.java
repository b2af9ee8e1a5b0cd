/*
 * Watches the platform "gps" location provider and tells a GpsTestCase each time a fix arrives.
 * start registers a satellite-status listener (GnssStatus.Callback from API level N, the older GPS
 * status listener before it) plus location updates, recording registration failures on the test
 * case. stopStatusListener removes the updates and the status listener of the same API branch. The
 * listener fields are only assigned in start, so stopStatusListener must run after it.
 */
package unnamed;

import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

public final class DeviceLocationListener implements LocationListener {
    public final LocationManager locationManager;
    public final GpsTestCase callback;
    public SatelliteCountListener gpsStatusListener;
    public GnssStatus.Callback gnssCallback;

    public DeviceLocationListener(LocationManager locationManager, GpsTestCase callback) {
        // getClass acts as a null check: a null manager throws NullPointerException here.
        locationManager.getClass();
        this.locationManager = locationManager;
        this.callback = callback;
    }

    /**
     * Status changes are ignored; only fixes and provider toggles are acted on or logged.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onLocationChanged(Location location) {
        location.getClass();
        Logger2.d("PiceaLocationListener","onLocationChanged()","Location found. Latitude: " + location.getLatitude() + ", Longitude: " + location.getLongitude());
        // Every delivered fix triggers onLocationFound; repeated fixes are not filtered here.
        callback.onLocationFound();
    }

    @Override
    public final void onProviderEnabled(String provider) {
        provider.getClass();
        Logger2.d("PiceaLocationListener","onProviderEnabled()","");
    }

    @Override
    public final void onProviderDisabled(String provider) {
        provider.getClass();
        Logger2.d("PiceaLocationListener", "onProviderDisabled()", "");
    }

    /**
     * Registers the satellite-status listener that suits the API level and asks the "gps"
     * provider for updates at least 1000 ms and 40 m apart. A failed status registration is
     * recorded as an error, but updates are still requested; a SecurityException skips the rest.
     */
    public final void start() {
        Logger2.trace("PiceaLocationListener  PiceaLocationListener start() start");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The callback is stored before registering, so stopStatusListener can unregister
                // the same object even when registration returns false.
                if (!locationManager.registerGnssStatusCallback(this.gnssCallback = new GnssStatusCallback(this))) {
                    callback.addError(LocationRegistrationError.ERROR_REGISTER_GNS);
                }
            } else if (!locationManager.addGpsStatusListener(this.gpsStatusListener = new SatelliteCountListener(this))) {
                callback.addError(LocationRegistrationError.ERROR_REGISTER_GPS);
            }
            locationManager.requestLocationUpdates("gps", 1000L, 40.0F, this);
        } catch (SecurityException e) {
            Logger2.error("PiceaLocationListener", "startInMainThread()", "SecurityException: " + e);
        }
    }

    public final void stopStatusListener() {
        LocationManager locationManager2 = this.locationManager;
        locationManager2.removeUpdates(this);
        int sdkInt = Build.VERSION.SDK_INT;
        if(sdkInt >= Build.VERSION_CODES.N) {
            GnssStatus.Callback gnssStatusCallback = this.gnssCallback;
            // Null check: on API N and above, calling this before start throws
            // NullPointerException here.
            gnssStatusCallback.getClass();
            locationManager2.unregisterGnssStatusCallback(gnssStatusCallback);
            Logger2.d("PiceaLocationListener", "stopStatusListener()", "Build.VERSION.SDK_INT ( " + sdkInt + " ) >= Build.VERSION_CODES.N (7)");
            return;
        }
        // Below API N the legacy listener assigned in start is removed.
        locationManager2.removeGpsStatusListener(this.gpsStatusListener);
        Logger2.d("PiceaLocationListener", "stopStatusListener()", "Build.VERSION.SDK_INT ( " + sdkInt + " ) < Build.VERSION_CODES.N (7)");
    }
}
