package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import kotlin.Unit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs one test case the way a TestSetRunner starts it (executeTestCase: controller from
 * TestSuiteUtils.createTest, this runner as its observer, then the start coroutine), opens the
 * screen from the intent the controller sends, and reads back what the runner was told.
 */
final class CaseRun {
    final Application app = RuntimeEnvironment.getApplication();
    final GroupTestCase runner;
    final BaseTestCase testCase;
    ActivityController<? extends Activity> screen;

    CaseRun(DeviceType set, TestCaseType type) {
        SessionManager.instance = new SessionManager();
        SessionManager.instance.appState.foreground = true;
        runner = new GroupTestCase(app, new DiagnosticsSession("test"), 1);
        runner.testSetType = set;
        runner.caseQueue = new CameraSession(3, new OperationConfig(3));
        runner.caseQueue.currentCase = type;
        testCase = TestSuiteUtils.createTest(app, set, type, runner.storage);
        runner.currentTestCase = testCase;
        testCase.testCaseObserver = runner;
        new CoroutineTask(testCase, runner, null, 5).invokeSuspend(Unit.INSTANCE);
    }

    /** Lets the delayed start run and opens the screen from the intent it sent (null if none). */
    Activity open() {
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        screen = Robolectric.buildActivity(cls, intent).setup();
        ShadowLooper.idleMainLooper();
        return screen.get();
    }

    /** The result the runner received, or null while the case runs. */
    TestCaseResult result() {
        ShadowLooper.idleMainLooper();
        return (TestCaseResult) runner.caseResults.get(testCase.testCaseType);
    }

    /** Whether the case's status carries an issue with this code. */
    boolean hasIssue(ErrorCode code) {
        for (Object issue : testCase.testCaseStatus.getIssues()) {
            if (((TestCaseIssueData) issue).getIssueId() == code.value) {
                return true;
            }
        }
        return false;
    }
}
