package unnamed;

/**
 * The six brand colours a branded view can take (attribute brandedColor, values 0..5 in this
 * order). The connection-state names used by the main screen are other names of the last three.
 */
public enum BrandedColor {
    PRIMARY,
    SECONDARY,
    TERTIARY,
    QUATERNARY,
    QUINARY,
    SENARY;

    /** Colour of a good state (brand colour 4). */
    public static final BrandedColor SUCCESS = QUATERNARY;
    /** Colour of a pending state (brand colour 5). */
    public static final BrandedColor WARNING = QUINARY;
    /** Colour of a failed state (brand colour 6). */
    public static final BrandedColor FAIL = SENARY;
}
