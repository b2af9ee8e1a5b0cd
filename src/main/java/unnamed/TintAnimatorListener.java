/*
 * On each animation frame, blends the app bar's base color toward the default color of endColors
 * by the animated value and applies it as the target view's fill. The tint drawable takes the same
 * color only while its key matches colorKey. Afterwards the listener lists are walked: a non-null
 * entry reaches Assertions.unreachable() and returns, a null entry throws when the view has a
 * color overlay, and any entry in extraListeners throws.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

public final class TintAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final AppBarLayout view;
    public final ColorStateList endColors;
    public final ElevatedView target;
    public final Integer colorKey;

    public TintAnimatorListener(AppBarLayout appBarLayout,ColorStateList colorStateList,ElevatedView elevatedView,Integer num) {
        this.view = appBarLayout;
        this.endColors = colorStateList;
        this.target = elevatedView;
        this.colorKey = num;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        AppBarLayout appBarLayout = this.view;
        AbstractCollection extraListeners = appBarLayout.extraListeners;
        ArrayList listeners = appBarLayout.listeners;
        // The animated value must be a Float, or the cast fails.
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        int color = Lists.blendColors(appBarLayout.baseColor, this.endColors.getDefaultColor(), floatValue);
        ElevatedView elevatedView = this.target;
        elevatedView.setFillColor(ColorStateList.valueOf(color));
        if (appBarLayout.tintDrawable != null) {
            Integer num = appBarLayout.tintColorKey;
            // Matching uses equals on the boxed keys, so a null tintColorKey never matches, even
            // when colorKey is null too.
            if (num != null && num.equals(this.colorKey)) {
                appBarLayout.tintDrawable.setTint(color);
            }
        }
        if (!listeners.isEmpty()) {
            // size is read once, so entries added during the loop are not visited.
            int size = listeners.size();
            int index = 0;
            while (index < size) {
                Object listener = listeners.get(index);
                index++;
                if (listener == null) {
                    if (elevatedView.drawableState.colorOverlay != null) {
                        throw null;
                    }
                    continue;
                }
                Assertions.unreachable();
                return;
            }
        }
        if (!extraListeners.isEmpty()) {
            Iterator iterator = extraListeners.iterator();
            if (iterator.hasNext()) {
                throw Strings.unexpected(iterator);
            }
        }
    }
}
