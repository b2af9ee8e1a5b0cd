/*
 * Starts or stops fused location updates according to the intent action. The callback field ties
 * the two together: it is registered on start and removed on stop. onBind returns null, so binding
 * to this service gives no interface and it is driven only through start commands.
 */
package com.syneto.diagnosticsservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import unnamed.LocationCallbackImpl;

public final class LocationService extends Service {
    /**
     * A single shared instance is needed because removeLocationUpdates cancels only the requests
     * made with this same callback object.
     */
    public final LocationCallbackImpl locationCallback = new LocationCallbackImpl();

    @Override  // android.app.Service
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override  // android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing or unknown action changes nothing and falls through to the
        // base return value.
        if(intent != null) {
            String action = intent.getAction();
            if(action != null) {
                boolean isStart = action.equals("startLocationService");
                LocationCallbackImpl callback = this.locationCallback;
                if(isStart) {
                    // Priority 100 is high accuracy. Updates are requested every 4000 ms, accepted
                    // as often as every 2000 ms, and delayed for batching by at most 100 ms.
                    LocationRequest request = new LocationRequest.Builder(100, 4000L).setWaitForAccurateLocation(false).setMinUpdateIntervalMillis(2000L).setMaxUpdateDelayMillis(100L).build();
                    // Only request updates when a location permission has been granted
                    if(ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        // Results are delivered on the main looper, so the callback runs on the UI
                        // thread.
                        LocationServices.getFusedLocationProviderClient(this.getApplicationContext()).requestLocationUpdates(request, callback, Looper.getMainLooper());
                    }
                }
                else if(action.equals("stopLocationService")) {
                    // Updates are removed before stopSelf so that the callback is not left
                    // registered once the service stops.
                    LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(callback);
                    this.stopSelf();
                }
            }
        }
        // The base Service implementation decides the restart mode that is returned for every
        // command.
        return super.onStartCommand(intent, flags, startId);
    }
}
