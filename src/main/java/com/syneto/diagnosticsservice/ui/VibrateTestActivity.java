/*
 * Hosts the Vibrate test case: unless the base class flags a closing restore, onCreate sets the
 * log suffix and queues a VibrateTestTask on the UI thread with this activity. The layout, button,
 * progress bar and controller fields are public and are never assigned in this class.
 */
package com.syneto.diagnosticsservice.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.DebugLog;
import unnamed.TestBaseActivity;
import unnamed.VibrateTestCase;
import unnamed.VibrateTestTask;

/**
 * VibrateTestActivity is the class that executes the Vibrate test case.
 */

public final class VibrateTestActivity extends TestBaseActivity
{
    public ConstraintLayout layoutRoot;

    public Button vibrateButton;

    public ProgressBar progressBar;

    public VibrateTestCase vibrateController;

    public final String logTag23;

    public VibrateTestActivity()
    {
        logTag23 = "VibrateTestActivity";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // On a closing restore only the base onCreate runs, so no task is queued.
        if (closingRestore) return;

        setLogSuffix(logTag23);

        DebugLog.d(logTag23, "onCreate()", "Setting up UI.");

        runOnUiThread(new VibrateTestTask(this, 0));
    }

    public static final int defaultCode = 0;
}
