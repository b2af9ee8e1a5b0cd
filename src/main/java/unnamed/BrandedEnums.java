package unnamed;

/**
 * Turns the int values of the branded view attributes into their enums; -1 (attribute absent) and
 * unknown values give null.
 */
public final class BrandedEnums {
    public static BrandedColor brandedColorOf(int value) {
        BrandedColor[] values = BrandedColor.values();
        return value >= 0 && value < values.length ? values[value] : null;
    }

    public static BrandedBackground brandedBackgroundOf(int value) {
        BrandedBackground[] values = BrandedBackground.values();
        return value >= 0 && value < values.length ? values[value] : null;
    }

    public static BrandedTextType toBrandedTextType(int value) {
        BrandedTextType[] values = BrandedTextType.values();
        return value >= 0 && value < values.length ? values[value] : null;
    }
}
