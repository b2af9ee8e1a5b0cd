package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets of a screen drawn edge to edge (kind 10: the camera auto-focus screen, 12: the camera screen): the view is
 * padded by the system bars, so nothing lies under them.
 */
public final class WindowInsetsCallback implements OnApplyWindowInsetsListener {
    public final int kind;

    public WindowInsetsCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
