package unnamed;

import android.location.GnssStatus;

/**
 * GNSS status callback of the GPS test (API 24 and later): satellites in view count as GPS
 * working.
 */
public final class GnssStatusCallback extends GnssStatus.Callback {
    public final DeviceLocationListener owner;

    public GnssStatusCallback(DeviceLocationListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onSatelliteStatusChanged(GnssStatus status) {
        int satelliteCount = status.getSatelliteCount();
        Logger2.debug("PiceaLocationListener", "onSatelliteStatusChanged()", "Satellite count: " + satelliteCount);
        if (satelliteCount > 0) {
            owner.callback.onLocationFound();
        }
    }
}
