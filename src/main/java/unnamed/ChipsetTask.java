package unnamed;

import android.content.Context;

/**
 * Support check of the wireless-charger test (kind 1): whether the device charges wirelessly, as
 * the device-information lookup last reported it ({@link #wirelessSupport}, above 0 = supported).
 * No lookup service is reachable from this build, so the value stays 0 unless set, and the test
 * counts as unsupported, which is what the code does when the lookup fails.
 */
public final class ChipsetTask {
    /** Wireless-charging support from the device-information lookup; 0 = unknown. */
    public static volatile int wirelessSupport;

    public final Context context;
    public final int kind;

    public ChipsetTask(Context context, Object unused, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /** Runs the check. */
    public final Boolean invoke() {
        return wirelessSupport > 0;
    }
}
