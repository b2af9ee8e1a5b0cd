/*
 * Hosts the visual condition test case: unless the base class flags a closing restore, onCreate
 * sets the log suffix and queues a TaskRunnable4 on the UI thread with this activity. The
 * condition fields are public and are never assigned in this class.
 */
package com.syneto.diagnosticsservice.ui;

import android.os.Bundle;
import android.widget.NumberPicker;

import unnamed.TestBaseActivity;
import unnamed.DebugLog;
import unnamed.TaskRunnable4;

/**
 * VisualConditionTestActivity is the class that executes the test for visual condition test case.
 */

public final class VisualConditionTestActivity extends TestBaseActivity
{
    public String selectedCondition;

    public String[] conditionOptions;

    public NumberPicker conditionPicker;

    public final String logTag24;

    public VisualConditionTestActivity()
    {
        logTag24 = "VisualConditionTestActivity";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // On a closing restore only the base onCreate runs, and no task is queued.
        if (closingRestore) return;

        DebugLog.d(logTag24, "onCreate()", "");

        logSuffix = logTag24;

        runOnUiThread(new TaskRunnable4(this, 25));
    }

    public static final int defaultCode = 0;
}
