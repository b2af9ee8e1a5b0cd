/*
 * Registers a MeasurementCallback bound to this registry with the measurement SDK, keeping an
 * event sink and a set of registered events for it.
 */
package unnamed;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;

public final class AnalyticsListenerRegistry {
    public final HashSet registeredEvents;
    public final AnalyticsSink eventSink;

    public AnalyticsListenerRegistry(AppMeasurementSdk sdk, AnalyticsSink sink) {
        this.eventSink = sink;
        this.registeredEvents = new HashSet();
        sdk.registerOnMeasurementEventListener(new MeasurementCallback(this));
    }
}
