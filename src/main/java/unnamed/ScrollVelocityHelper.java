package unnamed;

import androidx.core.widget.NestedScrollView;

/**
 * Version-safe wrapper around {@link NestedScrollView#setFrameContentVelocity(float)}.
 */
public abstract class ScrollVelocityHelper {

    /**
     * Safely calls {@code setFrameContentVelocity()} on the given {@link NestedScrollView}.
     */
    public static void setFrameVelocity(NestedScrollView view, float velocity) {
        // Only LinkageError is caught. Exceptions thrown by the method itself still reach the
        // caller.
        try {
            view.setFrameContentVelocity(velocity);
        } catch (LinkageError ignored) {
            // The method may be missing at runtime; the call is then a no-op.
        }
    }
}
