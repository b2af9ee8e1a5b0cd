package unnamed;

/**
 * Enum switch tables of the branded views: ordinal to case number. Brand colours 1..6 map to
 * cases 1..6; the primary and secondary button types to cases 1 and 2.
 */
public final class BrandedSwitchMaps {
    public static final int[] $SwitchMap$unnamed$BrandedColor = new int[BrandedColor.values().length];
    public static final int[] $SwitchMap$unnamed$BrandedButtonType = new int[BrandedButtonType.values().length];

    static {
        for (BrandedColor color : BrandedColor.values()) {
            $SwitchMap$unnamed$BrandedColor[color.ordinal()] = color.ordinal() + 1;
        }
        for (BrandedButtonType type : BrandedButtonType.values()) {
            $SwitchMap$unnamed$BrandedButtonType[type.ordinal()] = type.ordinal() + 1;
        }
    }
}
