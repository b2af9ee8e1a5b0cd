package unnamed;

import android.view.View;

import com.syneto.diagnosticsservice.ui.MicrophoneTestActivity;

/**
 * Layout changes of the microphone screen's result buttons (kind 0) and frame (kind 1): the content
 * is fitted above the result buttons again.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final MicrophoneTestActivity activity;
    public final int kind;

    public LayoutChangeListener(MicrophoneTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        activity.adjustButtonLayout();
    }
}
