/*
 * Routes connection-listener callbacks from the test service into TestSetActivity. The test-case
 * callbacks log the case name and then update the activity's testCaseAdapter, while the request
 * callbacks log the suite name resolved from the record type. The log labels name test case and
 * test set events rather than the interface methods: onDisconnected marks a case started,
 * onConnected reports progress and onConnecting marks it finished with its status. onRequestSent
 * also sets finishRequested and schedules a TestSetActivityTask on the main looper half a second
 * later. The two response callbacks and the header callback are empty.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syneto.diagnosticsservice.ui.TestSetActivity;


public final class TestSetListener implements ConnectionListener {

    public final TestSetActivity activity;

    public TestSetListener(TestSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnecting(TestCaseStatus status) {
        TestSetActivity activity = this.activity;
        String tag = activity.logTag;
        TestCaseType caseId = status.caseIdType;
        Context base = activity.getBaseContext();
        Logger2.log(tag, "onTestCaseFinished()", "Signal received for test: " + DeviceUtils.getTestCaseName(caseId, base));

        TestCaseListAdapter adapter = activity.testCaseAdapter;
        // Hides the case's progress before storing its final status, so the row stops showing
        // progress once its result is set.
        adapter.setProgressVisible(caseId, false);

        TestCaseListAdapter adapter2 = activity.testCaseAdapter;
        adapter2.setResult(caseId, status.statusType);
    }

    @Override
    public void onConnected(TestCaseStatus status) {
        TestSetActivity activity = this.activity;
        String tag = activity.logTag;
        TestCaseType caseId = status.caseIdType;
        Context base = activity.getBaseContext();
        Logger2.log(tag, "onTestCaseProgress()", "Signal received for test: " + DeviceUtils.getTestCaseName(caseId, base));
        Logger2.log(tag, "onTestCaseProgress()", "Progress for test case emitted: " + status.getProgress() + " with message: '" + status.getResultMessage() + "'");

        TestCaseListAdapter adapter = activity.testCaseAdapter;
        int progress = status.getProgress();

        // The progress value is stored in the item's index field; an unknown case id returns early
        // and skips the list refresh.
        TcrStatusItem item = adapter.findItem(caseId);
        if (item != null) {
            item.index = progress;
        } else {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailed(RequestRecord record) {
        TestSetActivity activity = this.activity;
        String tag = activity.logTag;
        Context base = activity.getBaseContext();
        // Only logs.
        Logger2.log(tag, "onTestSetProgress()", "Signal received for test: ".concat(TestSuiteUtils.getName(base, record.type)));
    }

    @Override
    public void onRequestSent(RequestRecord record) {
        TestSetActivity activity = this.activity;
        String tag = activity.logTag;
        Context base = activity.getBaseContext();
        Logger2.log(tag, "onTestSetFinished()", "Signal received for test: ".concat(TestSuiteUtils.getName(base, record.type)));

        // The flag is only ever set to true here, and the delayed task runs whether or not it was
        // already set.
        if (!activity.finishRequested) {
            activity.finishRequested = true;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new TestSetActivityTask(activity, 1), 500L);
    }

    @Override
    public void onRequestRetried(RequestRecord record) {
        TestSetActivity activity = this.activity;
        String tag = activity.logTag;
        Context base = activity.getBaseContext();
        Logger2.log(tag, "onTestSetStarted()", "Test set started signal received for test: ".concat(TestSuiteUtils.getName(base, record.type)));
    }

    @Override
    public void onResponseStarted(DiagnosticsOperationStatus status) {}

    @Override
    public void onDisconnected(TestCaseStatus status) {
        TestSetActivity activity = this.activity;
        String tag = activity.logTag;
        TestCaseType caseId = status.caseIdType;
        Context base = activity.getBaseContext();
        Logger2.log(tag, "onTestCaseStarted()", "Signal received for test: " + DeviceUtils.getTestCaseName(caseId, base));

        TestCaseListAdapter adapter = activity.testCaseAdapter;
        // Shows progress for the case; onConnecting hides it again when the case ends.
        adapter.setProgressVisible(caseId, true);
    }

    @Override
    public void onResponseFinished(DiagnosticsOperationStatus status) {}

    @Override
    public void onHeadersReceived(String[] headers, PermissionRequest callback) {
    }
}
