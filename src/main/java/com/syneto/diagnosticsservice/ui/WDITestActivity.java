/*
 * Runs a user-judged pass/fail test screen. onCreate builds the common test layout, fills in
 * instructions and help text, and wires the failure and pass buttons to ResultButtonListener with
 * codes 0 and 1. showTestResult tints and sets the result icon from the result's ordinal, builds a
 * message containing testCaseName, and hands everything to finishTestCase2.
 */
package com.syneto.diagnosticsservice.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceaconnector.enterprise.R;

import unnamed.TestImageResolver;
import unnamed.Logger2;
import unnamed.ResultButtonListener;
import unnamed.ResultSource;
import unnamed.TestBaseActivity;
import unnamed.TestCaseResult;

public final class WDITestActivity extends TestBaseActivity {

    /**
     * Used both as the log tag and, in onCreate, as logSuffix.
     */
    public final String logTag = "WDITestActivity";

    public final void showTestResult(TestCaseResult testCaseResult) {
        // Set image selector based on the test result ordinal.
        ImageView testCaseResultImageView = findViewById(R.id.test_case_result_image_view);
        // Ordinals map to colours: 1 passed, 2 failed, 3 and 9 skipped, 4 canceled, 6 warning, 8
        // not supported, and every other ordinal (0, 5, 7, ...) not implemented. For example,
        // ordinal 6 gives the warning colour.
        int ordinal = testCaseResult.ordinal();
        int colorResId;
        if (ordinal == 1) {
            colorResId = R.color.dgslibrary_test_result_passed;
        } else if (ordinal == 2) {
            colorResId = R.color.dgslibrary_test_result_failed;
        } else if (ordinal == 3 || ordinal == 9) {
            colorResId = R.color.dgslibrary_test_result_skipped;
        } else if (ordinal == 4) {
            colorResId = R.color.dgslibrary_test_result_canceled;
        } else if (ordinal == 6) {
            colorResId = R.color.dgslibrary_test_result_warning;
        } else if (ordinal == 8) {
            colorResId = R.color.dgslibrary_test_result_not_supported_by_the_device;
        } else {
            colorResId = R.color.dgslibrary_test_result_not_implemented;
        }
        testCaseResultImageView.setColorFilter(getColor(colorResId));

        // Uses the same ordinal groups as the colour chain above, so the icon and colour stay
        // consistent only if both chains are edited together.
        int iconResId;
        if (ordinal == 1) {
            iconResId = R.drawable.ic_done;
        } else if (ordinal == 2) {
            iconResId = R.drawable.ic_close;
        } else if (ordinal == 3 || ordinal == 9) {
            iconResId = R.drawable.ic_priority_high;
        } else if (ordinal == 4) {
            iconResId = R.drawable.ic_cancel;
        } else if (ordinal == 6) {
            iconResId = R.drawable.ic_warning;
        } else if (ordinal == 8) {
            iconResId = R.drawable.ic_not_supported_by_device;
        } else {
            iconResId = R.drawable.ic_help;
        }
        testCaseResultImageView.setImageResource(iconResId);

        //show appropriate resultMessage
        String customTestResultString;
        // Only TCR_FAILURE gets the failure text. Every other result, including skipped or
        // canceled, gets the passed text. The logged method name is "finishTestCase()", not this
        // method.
        if (testCaseResult == TestCaseResult.TCR_FAILURE) {
            Logger2.logMethodDebug(logTag, "finishTestCase()", "Test failed.");
            customTestResultString = getString(R.string.test_case_result_general_TCR_FAILURE, testCaseName);
        } else {
            Logger2.logMethodDebug(logTag, "finishTestCase()", "Test passed.");
            customTestResultString = getString(R.string.test_case_result_general_TCR_PASSED, testCaseName);
        }

        // The source is fixed to USER because the result here always comes from a button press.
        finishTestCase2(testCaseResult, customTestResultString, ResultSource.USER);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When closingRestore is set, onCreate stops after the base setup, so no layout is
        // inflated and no button listeners exist.
        if (closingRestore)
            return; // Stop all UI related stuff here

        Logger2.logMethodDebug(logTag, "onCreate()", "setting up UI and instructions.");
        // Set UI specific to this test case.
        inflateActionView(R.layout.common_test_case_layout);
        logSuffix = logTag;

        ((ImageView) findViewById(R.id.test_case_icon_image_view)).setImageResource(TestImageResolver.getIconResId(testCase));
        setTestCaseInstructions2(getString(R.string.tc_wdi_instructions));

        showInstructions(getString(R.string.tc_wdi_action));
        findViewById(R.id.test_case_progress_bar).setVisibility(View.INVISIBLE);
        setHelpTitle(getString(R.string.tc_wdi_help_instructions));
        setHelpDescription(getString(R.string.tc_wdi_help_additional_information));
        setHelpTips(getString(R.string.tc_wdi_help_tips));

        // Set listeners for the failure and pass buttons
        ((MaterialButton) findViewById(R.id.btn_image_failure)).setOnClickListener(new ResultButtonListener(this, 0));
        ((MaterialButton) findViewById(R.id.btn_image_pass)).setOnClickListener(new ResultButtonListener(this, 1));

        // Called last, after both button listeners are attached.
        setButtonsEnabled(false, true, true);
    }

}
