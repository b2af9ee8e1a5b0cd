/*
 * Decides whether work that needs a metered network must wait. matchesWorkSpec selects work specs
 * whose network requirement is METERED, and isConstrained takes a NetworkStatus and returns true
 * while that requirement is not met. The tracker is handed unchanged to BaseConstraintController.
 */
package unnamed;

import android.os.Build;

public final class MeteredNetworkController extends BaseConstraintController {
    public static final String TAG;

    public MeteredNetworkController(ConstraintsTracker tracker) {
        super(tracker);
    }

    static {
        String tagWithPrefix = LogTagFactory.tagFor("NetworkMeteredCtrlr");
        TAG = tagWithPrefix;
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpecRecord workSpec) {
        return workSpec.networkType.type == NetworkRequirement.METERED;
    }

    @Override
    public final int getConstraintId() {
        return 7;
    }

    @Override
    public final boolean isConstrained(Object value) {
        // The value is cast without a check, so anything that is not a NetworkStatus throws
        // ClassCastException here.
        NetworkStatus state = (NetworkStatus) value;
        boolean metered = state.metered;
        boolean connected = state.connected;
        // Disconnected always counts as constrained. From API 26, an unmetered network also counts;
        // below 26, metered state is not checked and only connection state decides.
        if (Build.VERSION.SDK_INT >= 26) {
            if (!connected || !metered) {
                return true;
            }
        } else {
            LogTagFactory.logger().debug(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            if (!connected) {
                return true;
            }
        }
        return false;
    }
}
