package unnamed;

import com.syneto.diagnosticsservice.ui.TestSetActivity;

/**
 * Later step of the test-set screen: kind 1 closes it once its test set has finished.
 */
public final class TestSetActivityTask implements Runnable {
    public final TestSetActivity activity;
    public final int kind;

    public TestSetActivityTask(TestSetActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
