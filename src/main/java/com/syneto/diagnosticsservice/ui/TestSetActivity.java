package com.syneto.diagnosticsservice.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syneto.piceaconnector.enterprise.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

import unnamed.ActivityTask;
import unnamed.ActivityIntRunnable;
import unnamed.TestBaseActivity;
import unnamed.CollectionUtils;
import unnamed.DebugLog;
import unnamed.KeyEventTask;
import unnamed.TestCaseType;
import unnamed.TestCaseListAdapter;
import unnamed.DeviceUtils;
import unnamed.TestSuiteUtils;
import unnamed.TcrStatusItem;
import unnamed.DeviceType;
import unnamed.SessionManager;
import unnamed.TestSetListener;

/**
 * TestSetActivity is the class to serve as the service's activity for test sets.
 */
public final class TestSetActivity extends TestBaseActivity
{
    /**
     * Default code constant; nothing in this class reads it.
     */
    public static final int defaultCode = 0;

    public final String logTag20;

    public LinearLayout testSetLayout;

    public TestCaseListAdapter testCaseAdapter;

    public ArrayList testCaseRows;

    public final TestSetListener testSetListener;

    public TestSetActivity()
    {
        logTag20 = "TestSetActivity";
        testCaseRows = new ArrayList();
        testSetListener = new TestSetListener(this);
    }

//    Used by posted runnables to reach the superclass handlers
    public static final void callSuperOnKeyDown(TestSetActivity activity, int keyCode, KeyEvent event)
    {
        activity.superOnKeyDown(keyCode, event);
    }

    public static final void callSuperOnOptionsItemSelected(TestSetActivity activity, MenuItem item)
    {
        activity.superOnOptionsItemSelected(item);
    }

    /**
     * Builds the rows once for a fresh activity. Rows are appended to testCaseRows, which is not
     * cleared here, so a second call would add every case again.
     */
    public final ArrayList buildTestCaseList()
    {
        DebugLog.d(logTag20, "constructTestCaseData()", "");

        // testCases refers to the activity's list itself, so retainAll below changes the stored list in
        // place.
        ArrayList testCases = this.testCases;

        if (testCases.isEmpty()) {
            DebugLog.d(logTag20, "constructTestCaseData()", "TEST_CASES.isEmpty() = true");

            testCases = TestSuiteUtils.getSupportedTestCases(
                getBaseContext(),
                testSet
            );
        } else {
            DebugLog.d(logTag20, "constructTestCaseData()", "TEST_CASES.isEmpty() = false");

            // Keeps the stored order but drops any case the registry does not offer for this test
            // set.
            testCases.retainAll(CollectionUtils.toSet(TestSuiteUtils.getSupportedTestCases(
                    getBaseContext(),
                    testSet
            )));
        }

        Iterator itr = testCases.iterator();
        while(itr.hasNext())
        {
            TestCaseType testCase = (TestCaseType) itr.next();

//            SKIP test cases that SHOULD BE excluded based on testSetType
            if((testSet == DeviceType.TS_CONNECTIVITY && (testCase == TestCaseType.TC_NFC || testCase == TestCaseType.TC_CALL))
                ||      (testSet == DeviceType.TS_SENSORS && (testCase == TestCaseType.TC_FACE_ID || testCase == TestCaseType.TC_FINGERPRINT || testCase == TestCaseType.TC_VIBRATE))
                ||      testCase == TestCaseType.TC_WIFI
                ||      testCase == TestCaseType.TC_MOBILE_DATA
            ) {
                // TC_WIFI and TC_MOBILE_DATA are skipped in every test set; the other exclusions
                // apply only to the named set.
                continue;
            }

            testCaseRows.add(
                new TcrStatusItem(
                    testCase,
                    DeviceUtils.getTestCaseName(testCase, getBaseContext())
                )
            );
        }

        // Sorting after filling means the row order comes from the comparator, not from the
        // registry or the stored list.
        Collections.sort(testCaseRows, (a, b) -> Integer.compare(((TcrStatusItem) a).type.id, ((TcrStatusItem) b).type.id));

        // Returns the field itself, so the adapter and onSaveInstanceState work on the same list.
        return testCaseRows;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // When closingRestore is set, no UI is built.
        if (closingRestore) return;

        DebugLog.d(logTag20, "onCreate()", "Setting up UI.");

        // The back, home and touch handlers call testCaseController.setEnabled(true), so setup ends here
        // when there is no controller.
        if (testCaseController == null) {
            DebugLog.d(getLocalClassName(), "onCreate", "close restoring app");
            return;
        }

        logSuffix = logTag20;

//        Inflate the action bar and the test case layout for a given test set
        inflateActionView(R.layout.test_set_layout);
        setupUi();

//        Fields found in test_set_layout
        testSetLayout = findViewById(R.id.test_set_linear_layout);

//        Check the need for restoration
        if (savedInstanceState == null)
        {
            testCaseAdapter = new TestCaseListAdapter(
                    this,
                    buildTestCaseList()
            );
        }
        else
        {
//            RESTORE the testCaseRows ArrayList
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                // Reads the rows saved under "mTestCaseRows", so restoring does not rebuild or
                // re-sort the list. requireNonNull throws if the key is absent rather than showing
                // an empty list.
                testCaseRows = Objects.requireNonNull(savedInstanceState.getParcelableArrayList("mTestCaseRows", TcrStatusItem.class));
            }
            else
            {
                testCaseRows = Objects.requireNonNull(
                        savedInstanceState.getParcelableArrayList("mTestCaseRows")
                );
            }

//            RESTORE the testCaseAdapter
            testCaseAdapter = new TestCaseListAdapter(
                    this,
                    Objects.requireNonNull(testCaseRows)
            );
        }

        ListView taskListView = findViewById(R.id.test_case_list);
        taskListView.setAdapter(testCaseAdapter);

        // The rows follow the running operation's test case events.
        if (SessionManager.instance != null) {
            SessionManager.instance.registerOperationListener(testSetListener);
        }

        // View.post runs the task later on the UI thread, after onCreate has returned.
        baseFrameLayout.post(new ActivityTask(7, this, taskListView));
    }

    public final void setupUi()
    {
        DebugLog.d(logTag20, "setupUi()", "");

        DebugLog.d(logTag20, "setupResultButtonLayout()", "");

        runOnUiThread(new ActivityIntRunnable(this, 4, 2));

        setButtonsEnabled(
                false,
                false,
                false
        );

        setTestCaseInstructions2(pendingInstructions);

        showInstructions(pendingTitle);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        DebugLog.d(logTag20, "onOptionsItemSelected()", "User clicked on a menu item: " + item.getTitle());

        // Setting stopped first makes the stop happen only once; later taps fall through to super.
        // The superclass sees the item 100 ms after setEnabled(true), through the posted task.
        if(item.getItemId() == android.R.id.home && !isHelpShowing() && !finishRequested && !stopped)
        {
            stopped = true;

            testCaseController.setEnabled(true);

            new Handler(Looper.getMainLooper()).postDelayed(
                    new ActivityTask(6, this, item),
                    100
            );
            // Consumed now, because the superclass handling happens in the delayed task.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onKeyDown(
            int keyCode,
            KeyEvent event
    ) {
        DebugLog.d(logTag20, "onKeyDown", "keyCode = " + keyCode + ", event = " + event);

        // Same pattern as the home button: stop once, consume the key now, and pass it to the
        // superclass 100 ms later.
        if(keyCode == KeyEvent.KEYCODE_BACK && !isHelpShowing() && !finishRequested && !stopped)
        {
            stopped = true;

            testCaseController.setEnabled(true);

            new Handler(Looper.getMainLooper()).postDelayed(
                    new KeyEventTask(this, keyCode, 3, event),
                    100
            );

            return true;
        }

        return super.onKeyDown(
                keyCode,
                event
        );
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);

        DebugLog.d(logTag20, "onSaveInstanceState()", "");

//            Store data required to restore the app
        savedInstanceState.putParcelableArrayList(
                "mTestCaseRows",
                testCaseRows
        );
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event)
    {
        DebugLog.d(logTag20, "dispatchTouchEvent()", "");

//        A touch below the top of the test set layout stops the test set,
//        unless the help is showing or the test set is finishing or already stopped
        if(testSetLayout != null && event.getRawY() > testSetLayout.getTop() && !isHelpShowing() && !finishRequested && !stopped)
        {
            stopped = true;

            testCaseController.setEnabled(true);
        }

        // The event is always passed on, even when it has just stopped the test set.
        return super.dispatchTouchEvent(event);
    }

    private boolean superOnKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    private boolean superOnOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }
}
