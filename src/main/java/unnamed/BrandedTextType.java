package unnamed;

/** Text colour kinds of branded text (attribute brandedTextType, values 0..1 in this order). */
public enum BrandedTextType {
    PRIMARY,
    SECONDARY
}
