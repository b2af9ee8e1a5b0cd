/*
 * Computes window bounds and density metrics for an activity or a context. The activity-based
 * metric methods take bounds from mr.a() and density from the supplied provider. The context-based
 * method and the two bounds getters read WindowManager's current or maximum window metrics
 * directly, and the context method takes density from resources.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.WindowManager;

import java.util.Objects;

public final class WindowMetricsCalculator implements nr, l24 {
    /**
     * Both shared instances belong to the same stateless class, so they behave identically.
     */
    public static final WindowMetricsCalculator DEFAULT = new WindowMetricsCalculator();
    public static final WindowMetricsCalculator MAXIMUM = new WindowMetricsCalculator();

    public WindowMetrics2 computeCurrentMetrics(Activity activity, to0 densityProvider) {
        Rect iSizeAwareWindowBounds = mr.a().g(activity);
        WindowBounds windowBounds = new WindowBounds(iSizeAwareWindowBounds);
        return new WindowMetrics2(windowBounds, densityProvider.p(activity));
    }

    public WindowMetrics2 computeCurrentMetricsFromContext(Context context, to0 densityProvider) {
        // WindowManager.getCurrentWindowMetrics exists only from API level 30, so this path needs
        // that platform level.
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        // Density comes from the context's display metrics; densityProvider is not consulted here.
        float density = context.getResources().getDisplayMetrics().density;
        Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
        return new WindowMetrics2(Objects.requireNonNull(bounds), density);
    }

    public WindowMetrics2 computeMaximumMetrics(Activity activity, to0 densityProvider) {
        Rect iSizeAwareWindowBounds = mr.a().j(activity);
        WindowBounds windowBounds = new WindowBounds(iSizeAwareWindowBounds);
        return new WindowMetrics2(windowBounds, densityProvider.p(activity));
    }

    public Rect getCurrentBounds(Activity activity) {
        WindowManager windowManager = activity.getSystemService(WindowManager.class);
        Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
        return bounds;
    }

    /**
     * Maximum bounds are the largest area the window could occupy, which can exceed the current
     * bounds, for example in multi-window mode.
     */
    public Rect getMaximumBounds(Activity activity) {
        WindowManager windowManager = activity.getSystemService(WindowManager.class);
        Rect bounds = windowManager.getMaximumWindowMetrics().getBounds();
        return bounds;
    }
}
