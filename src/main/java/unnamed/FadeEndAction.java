package unnamed;

import android.view.View;

/**
 * Runs when a fade ends: kind 0 (the camera screen's fade-out) takes the faded view out of sight.
 */
public final class FadeEndAction implements Runnable {
    public final View view;
    public final int kind;

    public FadeEndAction(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.setVisibility(View.GONE);
    }
}
