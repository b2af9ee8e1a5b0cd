/*
 * On each GPS status event, counts the satellites in the status from the owner's LocationManager
 * and logs the count. When at least one satellite is seen, it calls the owner's callback
 * onLocationFound.
 */
package unnamed;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;

import java.util.Iterator;

public final class SatelliteCountListener implements GpsStatus.Listener {

    public final DeviceLocationListener owner;

    public SatelliteCountListener(DeviceLocationListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onGpsStatusChanged(final int event) {
        LocationManager llm = this.owner.locationManager;
        int satelliteCount = 0;

        GpsStatus gpsStatus = llm.getGpsStatus(null);
        if (gpsStatus != null) {
            // Counts the satellites of a freshly fetched status.
            for (gpsStatus = llm.getGpsStatus(null); gpsStatus != null;) {
                Iterable<GpsSatellite> satellites = gpsStatus.getSatellites();
                if (satellites != null) {
                    Iterator<GpsSatellite> satI = satellites.iterator();
                    if (satI != null) {
                        while (satI.hasNext()) {
                            satI.next();
                            ++satelliteCount;
                        }
                        // Every path through the loop body ends in a break, so the status is
                        // counted at most once per event.
                        break;

                    }
                }
                break;
            }
        }

        DebugLog.logCount(satelliteCount, "Satellite count from Gps status: ", "PiceaLocationListener", "onGpsStatusChanged()");
        // A count of 0, from a null status, null satellites or an empty list, skips the callback.
        // Any positive count calls it again on each later event.
        if (satelliteCount > 0) {
            Logger2.debug("PiceaLocationListener", "onSatelliteStatusChanged()", " Successful: satelliteCount > 0 ");
            this.owner.callback.onLocationFound();
        }
    }
}
