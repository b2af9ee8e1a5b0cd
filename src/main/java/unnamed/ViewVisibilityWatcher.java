/*
 * A global-layout listener that waits until its view is fully on screen. It then removes itself
 * and passes the callback to ThreadUtils.runOnWorker. Because the removal comes first, later
 * layout passes no longer reach the listener.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewVisibilityWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VisibilityCallback callback;
    public final View view;

    public ViewVisibilityWatcher(View view, VisibilityCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onGlobalLayout() {
        View view = this.view;
        if (view.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            if (view.getGlobalVisibleRect(rect)) {
                // Both areas are computed as long, so large dimensions cannot overflow int.
                long visibleArea = (long) rect.height() * rect.width(),
                        totalArea = (long) view.getHeight() * view.getWidth();

                // Scaling both sides by 100 leaves this as "visible area is at least the total
                // area", which means the whole view is on screen. A 1080×500 view with only 400
                // rows visible gives 432000 against 540000 and keeps waiting. Zero-size views
                // never pass. The isAlive check avoids the IllegalStateException that a dead
                // observer throws on removal.
                if (totalArea > 0 && visibleArea * 100 >= totalArea * 100 && view.getViewTreeObserver().isAlive()) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ThreadExecutor executor = ThreadUtils.executor;
                    ThreadUtils.runOnWorker(callback);
                }
            }
        }
    }
}
