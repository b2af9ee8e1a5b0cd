/*
 * Runs the touch screen test case on a full-screen grid. onCreate picks the grid pattern whose
 * code matches the service options and creates the one timeout runnable the class posts and
 * removes. startTouchTest replaces the content with a TouchGridView, hides the system bars and
 * schedules the timeout. A back press while the test runs cancels the timeout, restores the normal
 * layout and enables the retry and fail buttons. showResult restores the bars and layout, shows an
 * icon and color for the result and finishes the test case. The testRunning flag links onResume,
 * startTouchTest and onKeyDown.
 */
package com.syneto.diagnosticsservice.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceaconnector.enterprise.R;

import java.io.File;
import java.util.Iterator;

import kotlin.enums.EnumEntries;

import unnamed.DebugLog;
import unnamed.GridType;
import unnamed.LogUtils;
import unnamed.ResultSource;
import unnamed.ScrollTouchListener;
import unnamed.TestBaseActivity;
import unnamed.TestCaseResult;
import unnamed.TestImageResolver;
import unnamed.TimeoutRunnable;
import unnamed.TouchGridView;
import unnamed.TouchTestClickListener;

/**
 * TouchScreenTestActivity is the class that executes the Touch Screen test case.
 */

public final class TouchScreenTestActivity extends TestBaseActivity
{
    /**
     * Grid pattern handed to TouchGridView when the view is first built; it stays UNDEFINED when
     * there are no service options or no pattern code matches.
     */
    public GridType resultStatus;
    public TimeoutRunnable timeoutRunnable;
    /**
     * True from startTouchTest until a back press. onResume uses it to hide the system bars again
     * when the activity returns mid-test, and onKeyDown handles back only while it is true.
     */
    public boolean testRunning;
    /** Set once the test has ended with a result, so a tap no longer starts the grid. */
    public boolean testEnded;

    /**
     * Main-looper handler, so the timeout runs on the UI thread; removeCallbacks must use this
     * same handler to cancel it.
     */
    public final Handler mainHandler5 = new Handler(Looper.getMainLooper());

    public static File resultFile;
    public final String logTag21;
    public ConstraintLayout selectionsLayout7;
    /**
     * Built lazily on the first startTouchTest and reused on later runs, so retries keep the
     * pattern chosen at first creation.
     */
    public TouchGridView touchView;

    public TouchScreenTestActivity()
    {
        logTag21 = "TouchScreenTestActivity";
        resultStatus = GridType.UNDEFINED;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (closingRestore) return;

//        Draw edge to edge with system bar styles that follow the dark mode setting
        EdgeToEdge.enable(this);

        DebugLog.d(logTag21, "onCreate()", "Setting up UI.");

        inflateActionView(R.layout.common_test_case_layout);

        logSuffix = logTag21;

        // The cutout mode field exists only from API 28; short-edges mode lets the grid extend
        // into a display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        DebugLog.d(logTag21, "onDestroy()", "");

//        Pick the touch pattern whose code matches the service options, UNDEFINED otherwise
        if (serviceOptions != null)
        {
            // Each GridType in ENTRIES order is compared by code and the first match wins; for
            // example, a code that no entry has leaves matchingPattern at UNDEFINED.
            int touchPatternType = serviceOptions.getTouchPatternType();
            EnumEntries<GridType> entries = GridType.ENTRIES;
            Iterator<GridType> iterator = entries.iterator();
            GridType matchingPattern = GridType.UNDEFINED;
            while (iterator.hasNext())
            {
                GridType pattern = iterator.next();
                if (pattern.code == touchPatternType)
                {
                    matchingPattern = pattern;
                    break;
                }
            }
            resultStatus = matchingPattern;
        }

        runOnUiThread(new TimeoutRunnable(this, 0));

        // The same instance is posted in startTouchTest and removed in onKeyDown and onDestroy.
        timeoutRunnable = new TimeoutRunnable(this, 1);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // The value logged is !testRunning because the bottom navigation is visible exactly when
        // the bars are not hidden.
        LogUtils.logValue("Setting bottom navigation visibility to ", logTag21, "onResume()", !testRunning);

        setSystemBarsHidden(testRunning);
    }

    /**
     * Every findViewById here needs common_test_case_layout, which onCreate inflates through
     * inflateActionView, to be in place first.
     */
    public final void setupUi()
    {
        DebugLog.d(logTag21, "setupUI()", "setting up UI and instructions.");

        ScrollView baseScrollView = findViewById(R.id.test_case_scroll_view);
        baseScrollView.setOnTouchListener(new ScrollTouchListener(this, 8));

        ImageView testCaseIconImageView = findViewById(R.id.test_case_icon_image_view);
        testCaseIconImageView.setImageResource(TestImageResolver.getIconResId(testCase));

        setTestCaseInstructions2(getString(R.string.tc_touch_instructions));

        showInstructions(getString(R.string.tap_the_screen_to_start_the_test));

        ProgressBar testCaseProgressBar = findViewById(R.id.test_case_progress_bar);
        testCaseProgressBar.setVisibility(View.GONE);

        setHelpTitle(getString(R.string.tc_touch_help_instructions));
        setHelpDescription(getString(R.string.tc_touch_help_additional_information));
        setHelpTips(getString(R.string.tc_touch_help_tips));

        DebugLog.d(logTag21, "setupResultButtonLayout()", "");

        selectionsLayout7 = findViewById(R.id.selections_layout);
        // INVISIBLE keeps the space for the retry and fail buttons; onKeyDown makes the layout
        // VISIBLE after the test is interrupted.
        selectionsLayout7.setVisibility(View.INVISIBLE);

        MaterialButton retryButton = findViewById(R.id.btn_image_retry);
        retryButton.setOnClickListener(new TouchTestClickListener(this, 0));

        MaterialButton failButton = findViewById(R.id.btn_image_failure);
        failButton.setOnClickListener(new TouchTestClickListener(this, 1));

        // All three buttons start disabled; the back-press path later enables the first two and
        // leaves the third disabled.
        setButtonsEnabled(
                false,
                false,
                false
        );
    }

    /**
     * Icon and color are chosen by ordinal: 1 gives done and the passed color, 3 and 9 share the
     * skipped look, and ordinals 0, 5, 7 or above 9 fall to the help icon with the not-implemented
     * color. Reordering the TestCaseResult constants therefore changes what is shown.
     */
    public final void showResult(
        TestCaseResult testCaseResult,
        ResultSource thirdPartyApp
    ) {
//        Show the bottom navigation again and set the content view to the coordinator layout.
        setSystemBarsHidden(false);

        // The touch grid may still be the content view, so the coordinator layout must be set back
        // before findViewById can find the result image.
        setContentView(baseCoordinatorLayout);

//        SHOW the status image that corresponds to the overall test result
        ImageView resultStatusImageView = findViewById(R.id.test_case_result_image_view);

        resultStatusImageView.setImageResource(
            switch (testCaseResult.ordinal())
            {
                case 1 -> R.drawable.ic_done;
                case 2 -> R.drawable.ic_close;
                case 3 -> R.drawable.ic_priority_high;
                case 4 -> R.drawable.ic_cancel;
                case 6 -> R.drawable.ic_warning;
                case 8 -> R.drawable.ic_not_supported_by_device;
                case 9 -> R.drawable.ic_priority_high;
                default -> R.drawable.ic_help;
            }
        );

        resultStatusImageView.setColorFilter(
            getColor(
                switch (testCaseResult.ordinal())
                {
                    case 1 -> R.color.dgslibrary_test_result_passed;

                    case 2 -> R.color.dgslibrary_test_result_failed;

                    case 3 -> R.color.dgslibrary_test_result_skipped;

                    case 4 -> R.color.dgslibrary_test_result_canceled;

                    case 6 -> R.color.dgslibrary_test_result_warning;

                    case 8 -> R.color.dgslibrary_test_result_not_supported_by_the_device;

                    case 9 -> R.color.dgslibrary_test_result_skipped;

                    default -> R.color.dgslibrary_test_result_not_implemented;
                }
            )
        );

        resultStatusImageView.setVisibility(View.VISIBLE);

        String testCaseResultDescriptionString;

//        GENERATE the result description according to the test case result.
        if (testCaseResult == TestCaseResult.TCR_FAILURE) {
            DebugLog.d(logTag21, "finishTestCase()", "touch screen test failed");

            testCaseResultDescriptionString = getString(
                R.string.test_case_result_general_TCR_FAILURE,
                testCaseName
            );
        } else {
            DebugLog.d(logTag21, "finishTestCase()", "touch screen test passed");

            testCaseResultDescriptionString = getString(
                R.string.test_case_result_general_TCR_PASSED,
                testCaseName
            );
        }

//        Finish the test case with the result
        finishTestCase2(
            testCaseResult,
            testCaseResultDescriptionString,
            thirdPartyApp
        );
    }

    /**
     * On a retry the existing grid's cells and highlights are cleared and the grid rebuilt, so
     * each run starts from an empty grid.
     */
    public final void startTouchTest()
    {
        DebugLog.d(logTag21, "startTouchTest()", "");

        testRunning = true;

//        Hide the bottom navigation while the test is running.
        setSystemBarsHidden(true);

        if (touchView == null)
        {
            touchView = new TouchGridView(
                    this,
                    this,
                    resultStatus
            );
        }
        else
        {
//            RESET the cells and highlights.
            touchView.cells.clear();
            touchView.highlights.clear();

//            RESET the grid.
            touchView.buildGrid();
        }

//        SHOW the touch view
        setContentView(touchView);

//        HIDE the system bars.
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // The status bars are also hidden through the insets controller, on top of
        // setSystemBarsHidden.
        new WindowInsetsControllerCompat(window, decorView).hide(WindowInsetsCompat.Type.statusBars());

//        STOP the test after 7.5 seconds.
        mainHandler5.postDelayed(
            timeoutRunnable,
            7500
        );
    }

    @Override
    public final boolean onKeyDown(
            int keyCode,
            KeyEvent event
    ) {
        DebugLog.d(logTag21, "onKeyDown()", "keyCode = " + keyCode + ", event = " + event);

        // Back is taken over only while the test runs and no finish or help screen is active; in
        // any other state it goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && !finishRequested && testRunning && !isHelpShowing()) {
//            UNSCHEDULE the timeout runnable.
            mainHandler5.removeCallbacks(timeoutRunnable);

            DebugLog.d(logTag21, "showValidationView()", "");

            testRunning = false;

//            Show the bottom navigation again and set the content view to the coordinator layout.
            setSystemBarsHidden(false);

            // Swapping back to the coordinator layout removes the grid, so selectionsLayout7 and
            // the instruction views shown next are on screen.
            setContentView(baseCoordinatorLayout);

            runOnUiThread(
                    new TimeoutRunnable(this, 3)
            );

//            SHOW the system bars.
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            // Undoes the status-bar hiding that startTouchTest applied through the insets
            // controller.
            new WindowInsetsControllerCompat(window, decorView).show(WindowInsetsCompat.Type.statusBars());

            setTestCaseInstructions2(getString(R.string.tc_touch_retry_instruction));

            showInstructions(getString(R.string.action_retry_or_fail));

//            SHOW the selections layout.
            selectionsLayout7.setVisibility(View.VISIBLE);

            // Retry and fail become usable; the third button stays disabled.
            setButtonsEnabled(
                    true,
                    true,
                    false
            );

            // Returning true consumes the back press, so the activity is not closed.
            return true;
        }

        return super.onKeyDown(
                keyCode,
                event
        );
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        DebugLog.d(logTag21, "onDestroy()", "");

        // A timeout still pending when the activity is destroyed is removed so it cannot run
        // against a dead activity.
        mainHandler5.removeCallbacks(timeoutRunnable);
    }
}
