/*
 * Holds an animation's type, duration and optional interpolator plus a mutable progress value.
 * getInterpolatedProgress maps the stored progress through the interpolator.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

public abstract class InterpolatedAnimation {
    public final int type;
    public final long duration;
    public final Interpolator interpolator;
    public float progress;

    public InterpolatedAnimation(int animationType, Interpolator interpolator, long duration) {
        this.type = animationType;
        this.interpolator = interpolator;
        this.duration = duration;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setProgress(float normalProgress) {
        this.progress = normalProgress;
    }

    public float getInterpolatedProgress() {
        float progress = this.progress;
        TimeInterpolator interpolator = this.interpolator;
        // Without an interpolator, progress passes through unchanged, so 0.5 yields 0.5.
        return interpolator != null ? interpolator.getInterpolation(progress) : progress;
    }

    public int getType() {
        return this.type;
    }
}
