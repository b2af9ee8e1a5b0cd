package unnamed;

import org.json.JSONObject;

/**
 * What the current erase does, from the "erase" JSON of the PC's erase request: whether the
 * phone (contacts, call log, messages and /data) and the memory cards are erased, and how many
 * overwrite rounds each gets. Keys left out keep their defaults: both erased, one round each.
 */
public final class EraseConfig {
    /** The configuration of the current erase; load replaces it. */
    public static EraseConfig instance = new EraseConfig();

    public boolean erasePhone = true;
    public boolean eraseMemCard = true;
    public int phoneWipeCount = 1;
    public int mmcWipeCount = 1;

    /** Reads the erase request (keys erasePhone, eraseMemCard, phoneWipeCount, mmcWipeCount). */
    public static EraseConfig load(JSONObject json) {
        EraseConfig config = new EraseConfig();
        config.erasePhone = json.optBoolean("erasePhone", config.erasePhone);
        config.eraseMemCard = json.optBoolean("eraseMemCard", config.eraseMemCard);
        config.phoneWipeCount = json.optInt("phoneWipeCount", config.phoneWipeCount);
        config.mmcWipeCount = json.optInt("mmcWipeCount", config.mmcWipeCount);
        instance = config;
        return config;
    }

    /** The most overwrite rounds any erased storage gets; 0 when nothing is overwritten. */
    public static int getRoundCount() {
        EraseConfig config = instance;
        return Math.max(config.erasePhone ? config.phoneWipeCount : 0, config.eraseMemCard ? config.mmcWipeCount : 0);
    }
}
