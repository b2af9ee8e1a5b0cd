package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the phone folds: it has a hinge angle sensor (API 30 and later). Display tests on such a
 * phone record the fold's state with their result.
 */
public final class FoldableMonitor {
    private FoldableMonitor() {
    }

    public static boolean isSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }
}
