/*
 * Animation-end callback with two modes. Mode 0 finishes a hide by resetting translations, setting
 * the container to GONE, dropping the current animation, destroying any deferred mode and
 * reapplying insets on the overlay. Any other mode only clears the animation and relayouts the
 * container.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class HideSnackbarTask extends SystemProperties {
    public final int mode;
    public final BottomSheet bar;

    public HideSnackbarTask(BottomSheet bar, int mode) {
        this.mode = mode;
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd() {
        switch (this.mode) {
            case 0:
                BottomSheet bar = this.bar;
                if (bar.contentAnimationsEnabled && bar.contentView != null) {
                    bar.contentView.setTranslationY(0.0f);
                    bar.containerView.setTranslationY(0.0f);
                }
                // 8 is View.GONE, so the hidden container takes no layout space.
                bar.containerView.setVisibility(8);
                bar.containerView.setTransitioning(false);
                bar.currentAnimation = null;
                AnalyticsSink analyticsSink = bar.deferredCallback;
                if (analyticsSink != null) {
                    analyticsSink.destroyMode(bar.deferredMode);
                    // Cleared after the call so the same deferred mode is destroyed only once.
                    bar.deferredMode = null;
                    bar.deferredCallback = null;
                }
                View view = bar.overlayLayout;
                if (view != null) {
                    WeakHashMap viewMap = ViewCompat.viewMap;
                    view.requestApplyInsets();
                    return;
                }
                return;
            default:
                BottomSheet bar2 = this.bar;
                bar2.currentAnimation = null;
                bar2.containerView.requestLayout();
                return;
        }
    }
}
