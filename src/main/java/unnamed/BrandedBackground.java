package unnamed;

/**
 * Background kinds of branded layouts (attribute brandedBackground, values 0..2 in this order):
 * the primary or secondary background colour, or FULL, the brand image over the primary colour.
 */
public enum BrandedBackground {
    PRIMARY,
    SECONDARY,
    FULL
}
