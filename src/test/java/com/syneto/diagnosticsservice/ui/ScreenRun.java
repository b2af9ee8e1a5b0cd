package com.syneto.diagnosticsservice.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.BaseTestCase;
import unnamed.DeviceType;
import unnamed.DiagnosticsSession;
import unnamed.Options;
import unnamed.TestCaseType;
import unnamed.TestSuiteUtils;

/**
 * Runs one test case as TestSetRunner does (createTest, then the start the run's coroutine makes for
 * a case with a screen) and opens the screen from the intent its controller sends.
 */
final class ScreenRun {
    final BaseTestCase testCase;
    final ActivityController<? extends Activity> screen;

    ScreenRun(DeviceType set, TestCaseType type, Options options) {
        testCase = TestSuiteUtils.createTest(RuntimeEnvironment.getApplication(), set, type, new DiagnosticsSession("s"));
        testCase.testCaseOptions = options;
        testCase.parseOptions();
        assertTrue(type + " supported", testCase.isSupported());
        testCase.testCaseStarted2();
        testCase.postDelayedStart();
        idleFor(100);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        screen = Robolectric.buildActivity(activityClass(intent), intent).setup();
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
