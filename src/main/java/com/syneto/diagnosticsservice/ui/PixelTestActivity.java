/*
 * Drives a pixel test screen. onCreate computes grid geometry from the current window bounds,
 * inflates the common layout, lets the window draw into short-edge display cutouts on Android P
 * and later, posts DelayedRunnable 0 on the UI thread and keeps DelayedRunnable 1 as
 * retryRunnable, which onDestroy removes from mainHandler2. setupUI fills in instructions and help
 * text and wires the retry and failure buttons to ResultButtonListener. finishTestCase shows a
 * result icon and message, and writeImageToFile saves screenBitmap as a PNG.
 */
package com.syneto.diagnosticsservice.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.window.layout.WindowMetricsCalculator;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceaconnector.enterprise.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.CompatHelpers;
import unnamed.DelayedRunnable;
import unnamed.Logger2;
import unnamed.ResultButtonListener;
import unnamed.ResultSource;
import unnamed.ScrollTouchListener;
import unnamed.StringBuilders;
import unnamed.TestBaseActivity;
import unnamed.TestCaseResult;
import unnamed.TestImageResolver;
import unnamed.TouchscreenTestView;

/**
 * Pixel test screen. Grid geometry lives in static fields, so every instance shares the values of
 * the last initializeScreenSizeProperties call.
 */
public final class PixelTestActivity extends TestBaseActivity {
    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());
    public final int gridSize = 5;
    public ConstraintLayout resultLayout;
    public Bitmap screenBitmap;
    public DelayedRunnable retryRunnable;
    public LinearLayout linearContainer;
    public TouchscreenTestView pixelGrid;
    public boolean isCaptured;
    public boolean isTestStarted;
    public boolean isDrawn;
    public boolean isFinished;
    public boolean isResultShown;
    public boolean isCanceled;
    public boolean isInitialized;
    public boolean isPaused;
    public boolean isScanning;
    public boolean isTouchEnabled;
    public boolean isBackgroundReady;
    public static File primaryImageFile;
    public static File secondaryImageFile;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * An eighth of the window width in pixels; cellRadius and cellInset are both half of it.
     */
    public static int cellWidth;
    public static int cellRadius;
    public static int cellInset;
    /**
     * Window height divided by 400 and passed through roundFloat.
     */
    public static int unitSize;
    /**
     * Top inset read each time the window gains focus.
     */
    public static int focusMetric;


    /**
     * Maps the ordinal to an icon and then a tint, reusing i for the drawable and then the color;
     * no issue is created here for a failure.
     */
    public final void finishTestCase(TestCaseResult testResult, ResultSource sinkIndex)
    {
        Logger2.d("PixelTestActivity", "finishTestCase()", "");

        ImageView imageView = (ImageView)findViewById(R.id.test_case_result_image_view);
        // Icon and tint are chosen by the result's ordinal
        int i;
        switch (testResult.ordinal()) {
            case 1:
                i = R.drawable.ic_done;
                break;
            case 2:
                i = R.drawable.ic_close;
                break;
            case 3:
                i = R.drawable.ic_priority_high;
                break;
            case 4:
                i = R.drawable.ic_cancel;
                break;
            case 6:
                i = R.drawable.ic_warning;
                break;
            case 8:
                i = R.drawable.ic_not_supported_by_device;
                break;
            case 9:
                i = R.drawable.ic_priority_high;
                break;
            default:
                i = R.drawable.ic_help;
                break;
        }
        imageView.setImageResource(i);

        switch (testResult.ordinal()) {
            case 1:
                i = R.color.dgslibrary_test_result_passed;
                break;
            case 2:
                i = R.color.dgslibrary_test_result_failed;
                break;
            case 3:
                i = R.color.dgslibrary_test_result_skipped;
                break;
            case 4:
                i = R.color.dgslibrary_test_result_canceled;
                break;
            case 6:
                i = R.color.dgslibrary_test_result_warning;
                break;
            case 8:
                i = R.color.dgslibrary_test_result_not_supported_by_the_device;
                break;
            case 9:
                i = R.color.dgslibrary_test_result_skipped;
                break;
            default:
                i = R.color.dgslibrary_test_result_not_implemented;
        }
        imageView.setColorFilter(getColor(i));

        imageView.setVisibility(View.VISIBLE);
        String string;

        // Only TCR_FAILURE gets the failure text; every other result, canceled or skipped ones
        // included, gets the passed text.
        if (testResult == TestCaseResult.TCR_FAILURE)
        {
            Logger2.d("PixelTestActivity", "finishTestCase()", "Test failed");

            string = getString(R.string.test_case_result_general_TCR_FAILURE, testCaseName);
        }
        else
        {
            Logger2.d("PixelTestActivity", "finishTestCase()", "Test passed");

            string = getString(R.string.test_case_result_general_TCR_PASSED, testCaseName);
        }

        finishTestCase2(testResult, string, sinkIndex);
    }

    /**
     * Example: bounds of 1080 x 2400 give cellWidth 1080 / 8 = 135, cellRadius and cellInset 135 /
     * 2 = 67 through integer division, and unitSize from 2400 / 400 = 6.0 passed to roundFloat.
     */
    public final void initializeScreenSizeProperties()
    {
        Logger2.d("PixelTestActivity", "initializeScreenSizeProperties()", "");

        String release = Build.VERSION.RELEASE;
        // computeCurrentWindowMetrics gives the window's bounds, which can be smaller than the
        // physical display in multi-window mode.
        Rect screen = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this).getBounds();
        screenHeight = screen.height();
        screenWidth = screen.width();
        cellInset = cellRadius = (cellWidth = screenWidth / 8) / 2;
        unitSize = CompatHelpers.roundFloat(screenHeight / 400.0F);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (closingRestore)
        {
            return;
        }

        this.logSuffix = "PixelTestActivity";
        Logger2.d("PixelTestActivity", "onCreate()", "Setting up UI.");

        // Geometry is computed before the layout is inflated and before DelayedRunnable 0 is
        // posted, so the statics hold this window's size by the time that setup runs.
        this.initializeScreenSizeProperties();
        inflateActionView(R.layout.common_test_case_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Logger2.d("PixelTestActivity", "onCreate()", "Build.VERSION.SDK_INT >= Build.VERSION_CODES.P");
            this.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        this.runOnUiThread(new DelayedRunnable(this, 0));

        // Kept in a field so onDestroy can cancel it on mainHandler2.
        this.retryRunnable = new DelayedRunnable(this, 1);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        Logger2.c("PixelTestActivity", "onDestroy()");
        DelayedRunnable retryRunnable = this.retryRunnable;
        // Removing the pending retry stops it from running after the activity is destroyed.
        this.mainHandler2.removeCallbacks((Runnable)retryRunnable);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        Logger2.c("PixelTestActivity", "onResume()");
        // System bars are hidden only once isTestStarted is true; before that they stay visible on
        // each resume.
        this.setSystemBarsHidden(this.isTestStarted);
    }

    @Override
    public final void onWindowFocusChanged(final boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        StringBuilders.logBoolean("hasFocus = ", "PixelTestActivity", "onResume()", hasFocus);
        if (hasFocus)
        {
            // Only gaining focus refreshes focusMetric; losing focus leaves the last value in
            // place.
            focusMetric = this.getTopInset();
        }
    }

    public final void setupUI()
    {
        Logger2.c("PixelTestActivity", "setupUI()");
        final ScrollView scrollView = (ScrollView)this.findViewById(R.id.test_case_scroll_view);
        scrollView.setOnTouchListener(new ScrollTouchListener(this, 5));
        ((ImageView)this.findViewById(R.id.test_case_icon_image_view)).setImageResource(TestImageResolver.getIconResId(this.testCase));
        this.setTestCaseInstructions2(this.getString(R.string.tc_pixels_instructions));
        this.showInstructions(this.getString(R.string.tap_the_screen_to_start_the_test));
        ((ProgressBar)this.findViewById(R.id.test_case_progress_bar)).setVisibility(View.GONE);
        this.setHelpTitle(this.getString(R.string.tc_pixels_help_instructions));
        this.setHelpDescription(this.getString(R.string.tc_pixels_help_additional_information));
        this.setHelpTips(this.getString(R.string.tc_pixels_help_tips));

        Logger2.c("PixelTestActivity", "setupResultButtonLayout()");

        // The retry and failure buttons live in selections_layout, which starts invisible;
        // listener index 0 goes to retry and 1 to failure.
        ConstraintLayout linearLayout = (ConstraintLayout) findViewById(R.id.selections_layout);
        resultLayout = linearLayout;
        linearLayout.setVisibility(View.INVISIBLE);

        MaterialButton retryButton = (MaterialButton) findViewById(R.id.btn_image_retry);
        retryButton.setOnClickListener(new ResultButtonListener(this, 0));
        MaterialButton failButton = (MaterialButton) findViewById(R.id.btn_image_failure);
        failButton.setOnClickListener(new ResultButtonListener(this, 1));

        // All three standard buttons start disabled.
        setButtonsEnabled(false, false, false);
    }

    /**
     * Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0; the added half rounds to the nearest
     * pixel when a caller truncates the result to int.
     */
    public final float dpToPx2(final int n)
    {
        final float n2 = n * this.getResources().getDisplayMetrics().density + 0.5F;
        Logger2.d("PixelTestActivity", "DpToPx()", "result = "+n2);
        return n2;
    }

    /**
     * screenBitmap must be set before this is called. An IOException while opening or closing the
     * stream is logged and swallowed, so the caller gets no signal that the file was not written.
     */
    public final void writeImageToFile(final File file)
    {
        Logger2.d("PixelTestActivity", "writeImageToFile()", "");
        try {
            final FileOutputStream fileOutputStream = new FileOutputStream(file);
            final Bitmap screenBitmap = this.screenBitmap;
            // PNG is lossless, so compress ignores the quality value 100.
            screenBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
        }
        catch (IOException ex) {
            Logger2.h("PixelTestActivity", "writeImageToFile()", "IOException = "+ex);
            ex.printStackTrace();
        }
    }
}
