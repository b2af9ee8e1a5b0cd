package unnamed;

import android.view.View;

import com.syneto.diagnosticsservice.ui.views.ActionView;

/**
 * UI step of a test screen that shows a text in its ActionView. Kind 0: instructions; kind 1: the
 * action (what the test does now); kind 2: additional instructions. Without an ActionView yet, the
 * text is kept as pendingInstructions (kind 0) or pendingTitle (kind 1).
 */
public final class ActivityStringRunnable implements Runnable {
    public final TestBaseActivity activity;
    public final String text;
    public final int kind;

    public ActivityStringRunnable(TestBaseActivity activity, String text, int kind) {
        this.activity = activity;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        ActionView actionView = this.activity.actionView;
        switch (this.kind) {
            case 0:
                if (actionView == null) {
                    this.activity.pendingInstructions = this.text;
                    return;
                }
                actionView.setInstructionsText(this.text);
                actionView.setInstructionsLayoutVisibility(View.VISIBLE);
                return;
            case 1:
                if (actionView == null) {
                    this.activity.pendingTitle = this.text;
                    return;
                }
                actionView.setActionText(this.text);
                actionView.setActionLayoutVisibility(View.VISIBLE);
                return;
            default:
                if (actionView == null) {
                    return;
                }
                actionView.setAdditionalInstructionsText(this.text);
                actionView.setAdditionalInstructionsLinearLayout(View.VISIBLE);
                return;
        }
    }
}
