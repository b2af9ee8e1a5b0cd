/*
 * Touch feedback for buttons. A press enlarges the view to 1.15x, may raise its elevation and
 * tints a MaterialButton's icon according to which button it is. Release or cancel scales it back
 * and resets the tint and elevation. Every event is consumed, so the click is fired by hand, and
 * only when the finger lifts inside the view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceaconnector.enterprise.R;

public final class ButtonTouchListener implements View.OnTouchListener {
    public final TestBaseActivity activity;
    public final boolean useElevation;

    public ButtonTouchListener(boolean useElevation, TestBaseActivity activity) {
        this.useElevation = useElevation;
        this.activity = activity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        // 1 when the touch point lies within the view bounds
        int inside;
        float x = event.getX();
        float y = event.getY();
        // Bounds are inclusive on both edges; on a 200x100 view, a lift at (210, 50) has x beyond
        // the width, so inside is 0 and no click fires.
        if (x >= 0.0f && x <= v.getWidth() && y >= 0.0f && y <= v.getHeight()) {
            inside = 1;
        } else {
            inside = 0;
        }
        boolean isMaterialButton = v instanceof MaterialButton;
        switch (event.getAction()) {
            // Action 0 is a press; views that are not MaterialButtons stop here, after the scale
            // and elevation steps.
            case 0:
                v.performHapticFeedback(3);
                v.animate().scaleX(1.15f).scaleY(1.15f).setDuration(100L).start();
                if (this.useElevation) {
                    v.setElevation(50.0f);
                }
                if (!(v instanceof MaterialButton)) {
                    return true;
                }
                // The activity's pass and failure buttons are matched by identity against
                // findViewById; any other MaterialButton gets a grey tint.
                if (v == this.activity.findViewById(R.id.btn_image_pass)) {
                    ((MaterialButton) v).setIconTintResource(R.color.dgslibrary_test_result_passed);
                    return true;
                } else if (v == this.activity.findViewById(R.id.btn_image_failure)) {
                    ((MaterialButton) v).setIconTintResource(R.color.dgslibrary_test_result_failed);
                    return true;
                } else {
                    ((MaterialButton) v).setIconTintResource(android.R.color.darker_gray);
                    return true;
                }
            // Release (1) and cancel (3) share the reset path, but only a release with the touch
            // inside calls performClick.
            case 1:
            case 3:
                v.performHapticFeedback(3);
                v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100L).start();
                if (event.getAction() == 1 && inside != 0) {
                    v.performClick();
                }
                if (isMaterialButton) {
                    ((MaterialButton) v).setIconTintResource(R.color.dgslibrary_primary);
                }
                // With elevation off, the view keeps its current elevation; with it on,
                // MaterialButtons drop to 0 and other views to 4, not to their value before the
                // press.
                if (!this.useElevation) {
                    return true;
                }
                if (isMaterialButton) {
                    ((MaterialButton) v).setElevation(0.0f);
                    return true;
                }
                v.setElevation(4.0f);
                return true;
            case 2:
            default:
                return true;
        }
    }
}
