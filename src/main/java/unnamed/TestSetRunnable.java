package unnamed;

import com.syneto.diagnosticsservice.ui.TestSetActivity;

/**
 * Kind 0: after a retry cleared the test-set screen's rows, builds them again for the set's cases,
 * all unexecuted, and shows them.
 */
public final class TestSetRunnable implements Runnable {
    public final TestSetActivity activity;
    public final int kind;

    public TestSetRunnable(TestSetActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        TestSetActivity activity = this.activity;
        activity.buildTestCaseList();
        if (activity.testCaseAdapter != null) {
            activity.testCaseAdapter.notifyDataSetChanged();
        }
    }
}
