package unnamed;

/**
 * Rounding of the storage sizes the storage test reports, in megabytes.
 */
public final class NumberUtil {
    private NumberUtil() {
    }

    /** value rounded to a whole number. */
    public static float round(float value) {
        return Math.round(value);
    }

    /** value rounded to two decimals. */
    public static float roundSize(float value) {
        return Math.round(value * 100f) / 100f;
    }
}
