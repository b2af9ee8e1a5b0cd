/*
 * Holds either a typeface or an integer style. The style constructor leaves the typeface null, and
 * the typeface constructor sets style to 0.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontResource {
    public final Typeface typeface;
    public final int style;

    public FontResource(int style) {
        typeface = null;
        this.style = style;
    }

    public FontResource(Typeface typeface) {
        this.typeface = typeface;
        style = 0;
    }
}
