package unnamed;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/** Fused location callback of the GPS test: a fix counts as a found location. */
public final class GpsLocationCallback extends LocationCallback {
    public final GpsTestCase testCase;

    public GpsLocationCallback(GpsTestCase testCase) {
        this.testCase = testCase;
    }

    @Override
    public final void onLocationResult(LocationResult result) {
        Logger2.debug(testCase.logTag, "onLocationResult()", "location = " + result.getLastLocation());
        testCase.onLocationFound();
    }
}
