/*
 * Finishes a font load for a FontAppearance. On success it applies the appearance's textStyle to
 * the retrieved typeface, stores the result and reports it. On failure it reports the callback's
 * own value instead. Both paths set isFontLoaded before notifying the callback.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallback extends FontLoadCallback {

    public final FontAppearance mTextAppearance;
    public final ResultCallback mCallback;

    public TypefaceCallback(FontAppearance textAppearance, ResultCallback callback) {
        mTextAppearance = textAppearance;
        mCallback = callback;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        Typeface boldTypeface = mTextAppearance.typeface = Typeface.create(typeface, mTextAppearance.textStyle);
        mTextAppearance.isFontLoaded = true;
        mCallback.onFontLoaded(boldTypeface);
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        mTextAppearance.isFontLoaded = true;
        mCallback.onFontLoaded((Typeface) mCallback.value);
    }
}
