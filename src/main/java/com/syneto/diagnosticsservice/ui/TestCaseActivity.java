package com.syneto.diagnosticsservice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syneto.piceaconnector.enterprise.R;

import unnamed.Logger2;
import unnamed.ScrollTouchListener;
import unnamed.TestBaseActivity;
import unnamed.TestImageResolver;

/**
 * Generic test-case screen. The instructions, progress and result selections stay hidden, and the
 * action buttons are turned off.
 */
public final class TestCaseActivity extends TestBaseActivity
{
    public ImageView resultImageView;

    public ConstraintLayout selectionsLayout;

    public ProgressBar progressBar;

    public final String TAG = "TestCaseActivity";

    public static final int INITIAL_STATE = 0;

    /*
     * *****************************
     * Activity life cycle methods
     * *****************************
     */

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        inflateActionView(R.layout.common_test_case_layout);

        if (closingRestore)
        {
            return;
        }
        setLogSuffix(TAG);
        Logger2.d(TAG, "onCreate()", "");

        // Android OS was restoring of activity - we don't want that for testing
        if (savedInstanceState != null)
        {
            // Relaunch the app in a fresh task and end this process.
            Logger2.d(getLocalClassName(), "onCreate", "close restoring app");
            // This is set before exiting so that anything checking closingRestore skips its setup.
            closingRestore = true;
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launchIntent != null)
            {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            startActivity(launchIntent);
            // Ends the app's process right after the relaunch request.
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }

        ImageView mTestCaseIconImageView = findViewById(R.id.test_case_icon_image_view);
        mTestCaseIconImageView.setImageResource(TestImageResolver.getIconResId(testCase));

        resultImageView = findViewById(R.id.test_case_result_image_view);

        // Hide progress bar.
        progressBar = findViewById(R.id.test_case_progress_bar);
        progressBar.setVisibility(View.INVISIBLE);

        // Hide instructions information in the base layout, should not be seen during Test Cases.
        actionView.setInstructionsLayoutVisibility(View.GONE);
        // Hide progress information in the base layout
        actionView.setActionLayoutVisibility(View.GONE);

        setupResultButtonLayout();

        ScrollView sv = findViewById(R.id.test_case_scroll_view);
        sv.setOnTouchListener(new ScrollTouchListener(this, 7));
    }

    /**
     * setupResultButtonLayout
     * Hide the selection/result buttons below the test case instructions.
     */
    private void setupResultButtonLayout()
    {
        Logger2.d(TAG, "setupResultButtonLayout()", "");

        selectionsLayout = findViewById(R.id.selections_layout);
        // INVISIBLE keeps the space reserved, so the layout does not shift.
        selectionsLayout.setVisibility(View.INVISIBLE);

        setButtonsEnabled(false, false, false);
    }
}
