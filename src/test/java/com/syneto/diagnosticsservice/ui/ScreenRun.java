package com.syneto.diagnosticsservice.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import kotlin.Unit;

import unnamed.BaseTestCase;
import unnamed.CameraSession;
import unnamed.CoroutineTask;
import unnamed.DeviceType;
import unnamed.DiagnosticsSession;
import unnamed.FoldableWarningController;
import unnamed.OperationConfig;
import unnamed.Options;
import unnamed.TestCaseType;
import unnamed.TestSetRunner;
import unnamed.TestSuiteUtils;

/**
 * Runs one test case as TestSetRunner.executeTestCase does (createTest, the runner as its observer,
 * the run's coroutine body on this thread) and opens the screen from the intent its controller
 * sends, if any.
 */
final class ScreenRun {
    final TestSetRunner runner;
    final BaseTestCase testCase;
    final ActivityController<? extends Activity> screen;

    ScreenRun(DeviceType set, TestCaseType type, Options options) {
        Application app = RuntimeEnvironment.getApplication();
        DiagnosticsSession session = new DiagnosticsSession("s");
        runner = new FoldableWarningController(app, session, 1);
        runner.caseQueue = new CameraSession(3, new OperationConfig(0));
        testCase = TestSuiteUtils.createTest(app, set, type, session);
        testCase.testCaseObserver = runner;
        testCase.testCaseOptions = options;
        new CoroutineTask(testCase, runner, null, 5).invokeSuspend(Unit.INSTANCE);
        idleFor(100);
        Intent intent = shadowOf(app).getNextStartedActivity();
        screen = intent == null ? null : Robolectric.buildActivity(activityClass(intent), intent).setup();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    <T> T activity() {
        return (T) screen.get();
    }

    /** Runs the main looper's tasks due within the next ms milliseconds. */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }
}
