/*
 * Registers a measurement event listener with the given SDK when constructed, and keeps the
 * callback for that listener to reach.
 */
package unnamed;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class AnalyticsListener {
    public final Callback callback;

    public AnalyticsListener(AppMeasurementSdk appMeasurementSdk, Callback callback) {
        this.callback = callback;
        appMeasurementSdk.registerOnMeasurementEventListener(new MeasurementEventListener(this));
    }
}
