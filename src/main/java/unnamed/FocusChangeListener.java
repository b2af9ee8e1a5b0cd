/*
 * Routes focus changes to one of two targets chosen by tag: 0 means a ProgressController and any
 * other value a PopupTestCase. The target must be of the matching type, or the cast fails.
 */
package unnamed;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int tag;
    public final FocusTarget target;

    public FocusChangeListener(FocusTarget focusTarget, int tagOfFocusListener) {
        this.tag = tagOfFocusListener;
        this.target = focusTarget;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (tag) {
            case 0:
                ProgressController controller = (ProgressController) target;
                // Feeds the current state back into setState on every focus change, in either
                // direction.
                controller.setState(controller.getState());
                break;
            default:
                PopupTestCase activity = (PopupTestCase) target;
                activity.focused = hasFocus;
                activity.refresh();
                // Losing focus also disables the popup and clears its active flag.
                if (!hasFocus) {
                    activity.setEnabledState(false);
                    activity.active = false;
                }
                break;
        }
    }
}
