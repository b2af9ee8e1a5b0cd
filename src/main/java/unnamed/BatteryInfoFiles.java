package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * The battery's sysfs files that the battery test reads its charge-cycle counts from.
 */
public final class BatteryInfoFiles {
    public static final String BATTERY_CYCLE = "/sys/class/power_supply/battery/battery_cycle";
    public static final String FG_CYCLE = "/sys/class/power_supply/battery/fg_cycle";

    private BatteryInfoFiles() {
    }

    /** Whether a cycle-count file can be read, which the battery test needs. */
    public static boolean isBatteryInfoAvailable() {
        return new File(BATTERY_CYCLE).canRead() || new File(FG_CYCLE).canRead();
    }

    /** The first line of the file, trimmed; null when it cannot be read. */
    public static String readFile(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
