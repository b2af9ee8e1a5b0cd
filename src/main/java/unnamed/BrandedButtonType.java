package unnamed;

/** Button kinds of PBKButton (attribute brandedButtonType); value is the attribute value. */
public enum BrandedButtonType {
    PRIMARY(0),
    SECONDARY(1);

    public final int value;

    BrandedButtonType(int value) {
        this.value = value;
    }
}
