package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Holds a screen for a callback that needs it later. Kind 0: the hidden-settings PIN dialog's
 * screen. Kind 2: the camera video screen's insets listener, which pads the drawn-edge-to-edge
 * layout by the system bars. Kind 17: the QR camera screen, finished when its camera can't start.
 */
public final class ButtonHolder implements OnApplyWindowInsetsListener {
    public final Object target;
    public final int kind;

    public ButtonHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Kind 2: keeps the layout clear of the status and navigation bars. */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }
}
