/*
 * Font-retrieval callback that applies a retrieved typeface to a weakly held TextView. It may
 * restyle the font by weight and italic flag, then stores it on the owner and applies it, but only
 * while the owner still has fontPending set. A failed retrieval does nothing.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TypefaceApplier extends Objects2 {

    public final TextStyleOwner owner;
    public final int weight;
    public final int italic;
    public final WeakReference viewRef;

    public TypefaceApplier(TextStyleOwner owner, int fontWeight, int fontStyle, WeakReference viewRef) {
        this.owner = owner;
        this.weight = fontWeight;
        this.italic = fontStyle;
        this.viewRef = viewRef;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
    }

    @Override
    public final void onFontRetrieved(Typeface font) {
        Typeface typeface = font;
        // Weight restyling happens only on API 28 and later and only when a weight was given; -1
        // keeps the font as retrieved.
        if (Build.VERSION.SDK_INT >= 28) {
            int fontWeight = this.weight;
            if (fontWeight != -1) {
                boolean isItalic;
                // Bit 2 selects italic: style 2 or 3 gives true, and 0 or 1 gives false.
                if ((this.italic & 2) != 0) {
                    isItalic = true;
                } else {
                    isItalic = false;
                }

                typeface = TypefaceStyler.create(font, fontWeight, isItalic);
            }
        }

        TextStyleOwner styleOwner = this.owner;
        // Nothing is stored or applied once the owner no longer expects this font.
        if (!styleOwner.fontPending) {
            return;
        }

        styleOwner.fontTypeface = typeface;
        // The view may already have been collected, in which case only the owner's stored typeface
        // changes.
        TextView view = (TextView) this.viewRef.get();
        if (view != null) {
            // An attached view gets the update posted to its queue, while a detached view has the
            // typeface set directly.
            if (view.isAttachedToWindow()) {
                Runnable update = (Runnable)(new TypefaceUpdateRunnable(view, typeface, styleOwner.style));
                view.post(update);
            } else {
                view.setTypeface(typeface, styleOwner.style);
            }
        }

    }
}
