package unnamed;

import android.view.View;

import com.syneto.diagnosticsservice.ui.BatteryStressTestActivity;

/**
 * A step of the battery stress screen, run on its UI thread, chosen by kind: -1 graph fetching
 * ended, 1 reset, 2 GPU rendering started, 3 analysis started, 4 analysis ended, 5 stress test
 * ended, 6 stress test started.
 */
public final class StressActivityTask implements Runnable {
    public final BatteryStressTestActivity activity;
    public final int kind;

    public StressActivityTask(BatteryStressTestActivity activity) {
        this(activity, -1);
    }

    public StressActivityTask(BatteryStressTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        BatteryStressTestActivity activity = this.activity;
        switch (this.kind) {
            case 1:
                activity.analyzeItems.clear();
                activity.stressTestItems.clear();
                activity.analyzeAdapter.notifyDataSetChanged();
                activity.stressTestAdapter.notifyDataSetChanged();
                show(activity.analyzeProgressBar, false);
                show(activity.analyzeResultIcon, false);
                show(activity.stressTestProgressBar, false);
                show(activity.stressTestResultIcon, false);
                return;
            case 2:
                activity.gpuRenderingOn = true;
                if (activity.renderView != null) {
                    activity.renderView.invalidate();
                }
                return;
            case 3:
                show(activity.analyzeProgressBar, true);
                show(activity.analyzeResultIcon, false);
                return;
            case 4:
                show(activity.analyzeProgressBar, false);
                show(activity.analyzeResultIcon, true);
                return;
            case 5:
                activity.hideStressTestProgress();
                show(activity.stressTestResultIcon, true);
                show(activity.graphFetchContainer, true);
                show(activity.graphFetchProgressIcon, true);
                return;
            case 6:
                show(activity.stressTestProgressBar, true);
                show(activity.stressTestResultIcon, false);
                return;
            default:
                show(activity.graphFetchProgressIcon, false);
                show(activity.graphFetchResultIcon, true);
        }
    }

    /** Shows or removes a view the screen may not have bound. */
    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
