package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.syneto.diagnosticsservice.ui.MicrophoneTestActivity;

/**
 * Layout passes of the microphone screen's content view: the content is fitted above the result
 * buttons.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final View view;
    public final MicrophoneTestActivity activity;

    public GlobalLayoutListener(int kind, View view, MicrophoneTestActivity activity) {
        this.kind = kind;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.adjustButtonLayout();
    }
}
