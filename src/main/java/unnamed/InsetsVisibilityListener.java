/*
 * Copies into a caller-owned AtomicBoolean whether bit 8 is among the insets types that are
 * currently controllable.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InsetsVisibilityListener
        implements WindowInsetsController.OnControllableInsetsChangedListener {

    /**
     * Each callback overwrites this, so it turns false as soon as that type stops being
     * controllable.
     */
    public final AtomicBoolean visible;

    public InsetsVisibilityListener(AtomicBoolean isNavigationBarVisible) {
        this.visible = isNavigationBarVisible;
    }

    @Override
    public final void onControllableInsetsChanged(
            WindowInsetsController controller , int typeMask) {
        // 8 is WindowInsets.Type.ime()
        visible.set((typeMask & 8) != 0);
    }
}
