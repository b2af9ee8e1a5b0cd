package unnamed;

import android.view.ScaleGestureDetector;

import com.syneto.diagnosticsservice.ui.PinchTestActivity;

/**
 * Scale gesture listener of the pinch screen (kind 1): a pinch that the platform's detector
 * recognises from start to end passes the pinch test case, once.
 */
public final class PinchScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final PinchTestActivity activity;
    public final int kind;

    public PinchScaleListener(PinchTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        Logger2.debug("PinchTestActivity", "onScaleEnd()", "Pinch detected, scale factor = " + detector.getScaleFactor());
        if (!activity.finishRequested) {
            activity.finishRequested = true;
            activity.finishTestCase11(TestCaseResult.TCR_PASSED, ResultSource.SERVICE);
        }
    }
}
