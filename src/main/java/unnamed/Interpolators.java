/*
 * Provides shared interpolator instances for reuse and a linear interpolation helper.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class Interpolators {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final EasingInterpolator easeIn = new EasingInterpolator(EasingInterpolator.MODE_IN),
            easeOut = new EasingInterpolator(),
            easeInOut = new EasingInterpolator(EasingInterpolator.MODE_IN_OUT);
    public static final DecelerateInterpolator decelerate = new DecelerateInterpolator();

    /**
     * Returns a at t = 0 and b at t = 1; for example, a = 10, b = 20 and t = 0.25 give 12.5. t is
     * not clamped, so values outside 0 to 1 extrapolate past the ends.
     */
    public static float lerp(float a, float b, float t) {
        return (b - a) * t + a;
    }
}
