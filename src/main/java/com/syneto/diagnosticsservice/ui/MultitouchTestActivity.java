/*
 * Runs the result screen of a multitouch test case on top of TestBaseActivity. onCreate stops
 * early when the base class has set closingRestore. Otherwise it logs, stores the log suffix and
 * posts a DispatchRunnable to the UI thread. finishTestCase turns the outcome into a tinted icon
 * in the result view, builds a message from testCaseName and passes everything to finishTestCase2.
 */
package com.syneto.diagnosticsservice.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syneto.piceaconnector.enterprise.R;

import unnamed.DispatchRunnable;
import unnamed.Logger2;
import unnamed.ResultSource;
import unnamed.TestBaseActivity;
import unnamed.TestCaseResult;

public final class MultitouchTestActivity extends TestBaseActivity {
    public static final int DEFAULT_FLAGS = 0;
    public final String logTag = "MultitouchTestActivity";
    public int maxPointers;
    public int lastTouchIndex;
    public int activeTouches;
    public int pointerCount;
    public boolean testStarted;
    public boolean touchFinished;
    public ProgressBar progressBar;
    public Paint paint;
    public SparseArray touchPoints = new SparseArray();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate has already run at this point, so a true closingRestore skips only
        // this class's own logging and the posted setup.
        if (this.closingRestore) {
            return;
        }

        String suffix = this.logTag;
        Logger2.log(suffix, "onCreate()", "Setting up instructions and UI");
        // The suffix is written straight to the logSuffix field, so it is in place before the
        // runnable posted below can run.
        this.logSuffix = suffix;
        // The runnable gets this activity and the integer 25. What it does is defined in
        // DispatchRunnable, and it runs on the UI thread.
        this.runOnUiThread(new DispatchRunnable(this, 25));
    }

    /**
     * Shows a tinted result icon, then passes on to finishTestCase2. Color and icon are chosen by
     * the result's ordinal, so reordering the TestCaseResult constants changes the mapping. Ordinals 3
     * and 9 share the skipped color and the priority icon. Any ordinal not listed gets the
     * not-implemented color with the help icon.
     */
    public final void finishTestCase(TestCaseResult resultCode, ResultSource resultProcessMode) {
        String tag = this.logTag;
        Logger2.trace(tag, "finishTestCase()");
        // The result icon lives in the multitouch layout, so this lookup depends on the content
        // view set up for this screen.
        ImageView resultImageView = this.findViewById(R.id.multitouch_result_image_view);
        int colorResId;
        int switcher = resultCode.ordinal();
        if (switcher != 1) {
            if (switcher != 2) {
                if (switcher != 3) {
                    if (switcher != 4) {
                        if (switcher != 6) {
                            if (switcher != 8) {
                                colorResId = switcher != 9 ? R.color.dgslibrary_test_result_not_implemented : R.color.dgslibrary_test_result_skipped;
                            } else {
                                colorResId = R.color.dgslibrary_test_result_not_supported_by_the_device;
                            }
                        } else {
                            colorResId = R.color.dgslibrary_test_result_warning;
                        }
                    } else {
                        colorResId = R.color.dgslibrary_test_result_canceled;
                    }
                } else {
                    colorResId = R.color.dgslibrary_test_result_skipped;
                }
            } else {
                colorResId = R.color.dgslibrary_test_result_failed;
            }
        } else {
            colorResId = R.color.dgslibrary_test_result_passed;
        }

        // getColor turns the resource id into a color int, and setColorFilter tints the whole icon
        // with it. For ordinal 1 this gives the passed color.
        resultImageView.setColorFilter(this.getColor(colorResId));
        // The ordinal is read again and passed through the same branches, so the icon and its tint
        // always come from the same case.
        switcher = resultCode.ordinal();
        int drawableResId;
        if (switcher != 1) {
            if (switcher != 2) {
                if (switcher != 3) {
                    if (switcher != 4) {
                        if (switcher != 6) {
                            if (switcher != 8) {
                                drawableResId = switcher != 9 ? R.drawable.ic_help : R.drawable.ic_priority_high;
                            } else {
                                drawableResId = R.drawable.ic_not_supported_by_device;
                            }
                        } else {
                            drawableResId = R.drawable.ic_warning;
                        }
                    } else {
                        drawableResId = R.drawable.ic_cancel;
                    }
                } else {
                    drawableResId = R.drawable.ic_priority_high;
                }
            } else {
                drawableResId = R.drawable.ic_close;
            }
        } else {
            drawableResId = R.drawable.ic_done;
        }

        resultImageView.setImageResource(drawableResId);
        // The view is shown only after both the tint and the image are set, so it never appears
        // half-styled.
        resultImageView.setVisibility(View.VISIBLE);
        String resultMessage;
        // Only TCR_FAILURE gets the failure text. Every other result gets the passed message,
        // including canceled, skipped and unsupported ones, even though their icons differ.
        if (resultCode == TestCaseResult.TCR_FAILURE) {
            Logger2.log(tag, "finishTestCase()", "Test failed");
            resultMessage = this.getString(R.string.test_case_result_general_TCR_FAILURE, this.testCaseName);
        } else {
            Logger2.log(tag, "finishTestCase()", "Test passed");
            resultMessage = this.getString(R.string.test_case_result_general_TCR_PASSED, this.testCaseName);
        }

        // The result and source are passed on unchanged, together with the message built here.
        this.finishTestCase2(resultCode, resultMessage, resultProcessMode);
    }
}
