package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A diagnostics test set. The declaration order is fixed: TestSuiteUtils, TaskRunnable5 and
 * TestBaseActivity switch on the ordinal. The id the PC uses is the ordinal, the same rule as
 * TestCaseType.
 */
public enum DeviceType {
    TS_GENERAL,
    TS_AUDIO,
    TS_CAMERA,
    TS_DISPLAY,
    TS_HW_BUTTONS,
    TS_CONNECTIVITY,
    TS_SENSORS,
    TS_CONNECTORS,
    TS_SOFTWARE,
    TS_BATTERY,
    TS_CONDITION,
    TS_ACCESSORIES,
    TS_PERFORMANCE,
    TS_CHIPSETS,
    TS_ROBOTIC;

    /** All constants in declaration order. */
    public static final List<DeviceType> entries = Collections.unmodifiableList(Arrays.asList(values()));

    /** The id the PC protocol uses for this test set. */
    public final int id;

    DeviceType() {
        this.id = ordinal();
    }

    public static List<DeviceType> getEntries() {
        return entries;
    }
}
