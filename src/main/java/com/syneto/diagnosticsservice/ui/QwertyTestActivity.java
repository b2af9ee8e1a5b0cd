/*
 * Lets the user type on the keyboard and reports the typed text with a test result. onCreate posts
 * the setup task to the UI thread unless the base class flags a closing restore. finishWithResult
 * handles the end of the test. It tints a result icon by the result's ordinal, hides the selection
 * buttons and sends the typed text as a JSON result. It then finishes the test case with a pass or
 * fail message attributed to the user. The finishRequested flag makes only the first call take
 * effect.
 */
package com.syneto.diagnosticsservice.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syneto.piceaconnector.enterprise.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;
import unnamed.QwertyTestTask;
import unnamed.ResultSource;
import unnamed.ResultType;
import unnamed.TestBaseActivity;
import unnamed.TestCaseResult;

/**
 * A simple keyboard input testing activity.
 */
public final class QwertyTestActivity extends TestBaseActivity
{
    /**
     * Passed as the int argument when the setup task is built.
     */
    public static final int        UNSET                = 0;

    public EditText   resultInput;
    public TextView   resultLabel;

    public final String            TAG                  = "QwertyTestActivity";

    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        // When the base class flags a closing restore, no setup task is posted, so no test UI is
        // built in this call.
        if (closingRestore)
        {
            return;
        }

        Logger.debug (TAG, "onCreate()", "Setting up UI.");

        logSuffix = TAG;

        // The setup work runs through QwertyTestTask on the UI thread, built with UNSET (0) as its
        // int argument.
        runOnUiThread (new QwertyTestTask (this, UNSET));
    }

    public final void finishWithResult (TestCaseResult testCaseResult)
    {
        // The flag is set before any work, so only the first call updates the UI and sends a
        // result; repeated calls return without effect.
        if (!finishRequested)
        {
            finishRequested = true;

            // update image view
            final ImageView imageView = findViewById (R.id.qwerty_result_image_view);

            // icon and colour are picked by the result's ordinal
            int drawable = R.drawable.ic_help;

            // The cases key on enum ordinals, so reordering TestCaseResult constants changes the
            // icon shown. Ordinals 0, 5, 7 and anything above 9 fall to the help icon, and 3 and 9
            // share one icon; for example ordinal 2 gives ic_close.
            switch (testCaseResult.ordinal ())
            {
                case 1:
                    drawable = R.drawable.ic_done;
                break;
                case 2:
                    drawable = R.drawable.ic_close;
                break;
                case 3:
                    drawable = R.drawable.ic_priority_high;
                break;
                case 4:
                    drawable = R.drawable.ic_cancel;
                break;
                case 6:
                    drawable = R.drawable.ic_warning;
                break;
                case 8:
                    drawable = R.drawable.ic_not_supported_by_device;
                break;
                case 9:
                    drawable = R.drawable.ic_priority_high;
                break;
                default:
                    drawable =  R.drawable.ic_help;
                break;
            }

            imageView.setImageResource(drawable);

            int color = R.color.dgslibrary_test_result_not_implemented;

            // This must stay in step with the icon switch above. Ordinal 2 gives the failed
            // colour, and the same ordinals fall to not_implemented here as fall to the help icon
            // there.
            switch (testCaseResult.ordinal ())
            {
                case 1:
                    color = R.color.dgslibrary_test_result_passed;
                break;
                case 2:
                    color = R.color.dgslibrary_test_result_failed;
                break;
                case 3:
                    color = R.color.dgslibrary_test_result_skipped;
                break;
                case 4:
                    color = R.color.dgslibrary_test_result_canceled;
                break;
                case 6:
                    color = R.color.dgslibrary_test_result_warning;
                break;
                case 8:
                    color = R.color.dgslibrary_test_result_not_supported_by_the_device;
                break;
                case 9:
                    color = R.color.dgslibrary_test_result_skipped;
                break;
                default:
                    color = R.color.dgslibrary_test_result_not_implemented;
                break;
            }

            // setColorFilter needs a resolved ARGB value, not a resource ID, so the colour
            // resource is resolved first.
            int colorInt = getColor 
            (
                color
            );

            imageView.setColorFilter (colorInt);

            // Hiding the selection buttons stops the user from giving a second answer after the
            // result is shown.
            findViewById (R.id.selections_layout).setVisibility (View.GONE);

            JSONObject resultJSON = new JSONObject();

            try
            {
                // If this put fails, the exception is only logged and an empty JSON object is
                // still sent below.
                resultJSON.put ("text", resultInput.getText ().toString ());
            }
            catch (JSONException exception)
            {
                Logger.info (TAG, "finishTestCase()", "JSONException = " + exception);
                exception.printStackTrace ();
            }

            // The typed text is sent before finishTestCase2, so it is recorded ahead of the final
            // result.
            sendResultObject
            (
                ResultType.RESULT_JSON,
                resultJSON
            );

            String message = "";

            // Only TCR_FAILURE gets the failure message; any other result, such as skipped or
            // cancelled, gets the passed message.
            if (testCaseResult == TestCaseResult.TCR_FAILURE)
            {
                Logger.info (TAG, "finishTestCase()", "Test case failed");

                message = getString 
                (
                    R.string.test_case_result_general_TCR_FAILURE,
                    testCaseName
                );
            }
            else
            {
                Logger.info (TAG, "finishTestCase()", "Test case passed");

                message = getString 
                (
                    R.string.test_case_result_general_TCR_PASSED,
                    testCaseName
                );
            }

            // The result is attributed to the user, unlike the service-reported failures
            // elsewhere.
            finishTestCase2
            (
                testCaseResult,
                message,
                ResultSource.USER
            );
        }
    }
}
