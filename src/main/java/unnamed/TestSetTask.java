package unnamed;

import android.content.Intent;

import java.util.ArrayList;

/**
 * Kind 1: starts the grouped test cases of a test set (a TC_GROUP_TEST entry). A set with a screen
 * of its own opens it with the extras TestBaseActivity reads (TEST_SET_ID, TEST_SET_NAME,
 * TEST_SET_DESCRIPTION, TEST_CASES); the screen's controller, the runner itself, then starts the
 * cases. A set without a screen runs them at once.
 */
public final class TestSetTask implements Runnable {
    public final TestSetRunner runner;
    public final int kind;

    public TestSetTask(TestSetRunner runner, int kind) {
        this.runner = runner;
        this.kind = kind;
    }

    @Override
    public void run() {
        TestSetRunner runner = this.runner;
        if (runner.destroyed) {
            return;
        }
        if (runner.activityClass == null) {
            runner.runGroupCases();
            return;
        }
        ArrayList<Integer> caseIds = new ArrayList<>();
        if (runner.caseQueue.groupCases != null) {
            for (TestCaseType type : runner.caseQueue.groupCases) {
                caseIds.add(type.id);
            }
        }
        Intent intent = new Intent(runner.context, runner.activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("TEST_SET_ID", runner.testSetType.id);
        intent.putExtra("TEST_SET_NAME", runner.testSetId);
        intent.putExtra("TEST_SET_DESCRIPTION", runner.testSetLabel);
        intent.putIntegerArrayListExtra("TEST_CASES", caseIds);
        runner.context.startActivity(intent);
    }
}
