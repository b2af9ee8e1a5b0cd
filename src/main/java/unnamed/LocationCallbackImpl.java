package unnamed;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Callback of the location service's fused location updates. The updates keep the location
 * provider running for the GPS test; each received fix is logged and marks a location as
 * received (LocationServiceState), which the GPS test polls.
 */
public final class LocationCallbackImpl extends LocationCallback {
    @Override
    public final void onLocationResult(LocationResult result) {
        Location location = result.getLastLocation();
        Logger2.debug("LocationService", "onLocationResult()", "location = " + location);
        LocationServiceState.locationReceived.postValue(Boolean.TRUE);
    }
}
