package unnamed;

import android.view.View;

import com.syneto.helpermodule.pbkuikit.components.PBKDiagnosticsToolbar;
import com.syneto.helpermodule.pbkuikit.components.PBKToolbar;

/**
 * Re-applies a branded toolbar's colours after each layout, so menu items and icons set after
 * construction get them too. kind 0: PBKDiagnosticsToolbar, kind 1: PBKToolbar.
 */
public final class ToolbarLayoutListener implements View.OnLayoutChangeListener {
    public final Object toolbar;
    public final int kind;

    public ToolbarLayoutListener(Object toolbar, int kind) {
        this.toolbar = toolbar;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (kind == 0) {
            ((PBKDiagnosticsToolbar) toolbar).applyBrandedColors();
        } else {
            ((PBKToolbar) toolbar).applyBranding();
        }
    }
}
