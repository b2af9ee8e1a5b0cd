package com.syneto.diagnosticsservice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** The screen a test screen opens when it has no controller to restore: it closes the task and ends the app. */
@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    @Test
    public void closesTheTaskThenEndsTheProcess() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).create().get();
        assertTrue(exit.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
