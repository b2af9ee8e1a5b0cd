package unnamed;

/**
 * A view that takes its colours from the brand store (Palette) and re-applies them when the brand
 * changes; it registers on Palette.listeners while attached.
 */
public interface BrandedView {
    /** Re-applies the current Palette values to the view. */
    void onBrandChanged();
}
