/*
 * Dispatches touches on diagnostic test screens: the type given at construction picks both the
 * activity class the target is cast to and the handler that runs. The mapping is 1 burn-in, 2
 * colors, 4 flash, 5 pixels, 6 SD card, 7 generic test case, and every other value, 0 and 3
 * included, the touchscreen test. Each handler reads and writes the target activity's fields
 * directly, mostly starting its test on an ACTION_DOWN that arrives while a result or selection
 * layout is still hidden. Flags such as systemBarHidden or isTestStarted, set on the first such
 * touch, stop later touches from starting the same test again. Every branch returns true, so the
 * touch is always consumed and the view's own onTouchEvent never sees it. A type that does not
 * match the target's class makes the cast throw ClassCastException on the first touch.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.syneto.diagnosticsservice.ui.BurnedTestActivity;
import com.syneto.diagnosticsservice.ui.ColorsTestActivity;
import com.syneto.diagnosticsservice.ui.FlashTestActivity;
import com.syneto.diagnosticsservice.ui.PixelTestActivity;
import com.syneto.diagnosticsservice.ui.SDCardTestActivity;
import com.syneto.diagnosticsservice.ui.TestCaseActivity;
import com.syneto.diagnosticsservice.ui.TouchScreenTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.io.File;
import java.util.Objects;

public final class ScrollTouchListener implements View.OnTouchListener 
{

    /**
     * Chooses the branch in onTouch and therefore the class the target must have; it is fixed for
     * the listener's life.
     */
    public final int type;
    /**
     * The activity the chosen branch acts on, held as Object and cast again on every touch.
     */
    public final Object target;

    public ScrollTouchListener(Object target, int type) 
	{
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) 
	{
        switch (this.type) 
		{
            // Burn-in test works as a toggle: while pendingUiHide is false, an ACTION_DOWN with
            // burnLayout not visible sets it, applies level 50 and hides the UI; the next such
            // ACTION_DOWN clears it and shows the UI again. A true finishRequested disables both
            // halves.
            case 1:
                BurnedTestActivity burnedTestActivity = (BurnedTestActivity) this.target;
                int flags = BurnedTestActivity.DEFAULT_FLAGS;
                Objects.requireNonNull(view);
                Objects.requireNonNull(motionEvent);
                // Called for every event in this branch, MOVE and UP included, and before any
                // state check, so the view's click handling runs even for touches the test
                // ignores.
                view.performClick();
                if (!burnedTestActivity.pendingUiHide && !burnedTestActivity.finishRequested) 
				{
                    View burnLayout = burnedTestActivity.burnLayout;
                    Objects.requireNonNull(burnLayout);
                    if (burnLayout.getVisibility() != View.VISIBLE && motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) 
					{
                        burnedTestActivity.pendingUiHide = true;
                        Logger2.debug("BurnedTestActivity", "setupUI()", "mTestRunning = true");
                        burnedTestActivity.applyLevel(50);
                        burnedTestActivity.setUiVisibility(false);
                        // Returning here matters: falling through would reach the next block with
                        // pendingUiHide just set and undo the hide within the same event.
                        return true;
                    }
                }
                // Trace: the first tap with the layout hidden hides the UI and returns; a second
                // tap finds pendingUiHide true, skips the block above and lands here, restoring
                // the UI; a third tap hides it again.
                if (burnedTestActivity.pendingUiHide && !burnedTestActivity.finishRequested) 
				{
                    View burnLayout = burnedTestActivity.burnLayout;
                    Objects.requireNonNull(burnLayout);
                    if (burnLayout.getVisibility() != View.VISIBLE && 
							motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) 
					{
                        burnedTestActivity.pendingUiHide = false;
                        Logger2.debug("BurnedTestActivity", "setupUI()", "mTestRunning = false");
                        burnedTestActivity.setUiVisibility(true);
                        return true;
                    }
                }
                // Events that match neither block, such as MOVE or UP, are still consumed.
                return true;
            case 2:
                // Colors test starts only once: only an ACTION_DOWN while constraintLayout is not
                // visible and neither systemBarHidden nor finishRequested is set qualifies.
                ColorsTestActivity colorsTestActivity = (ColorsTestActivity) this.target;
                int initial = ColorsTestActivity.initialValue;
                Objects.requireNonNull(view);
                Objects.requireNonNull(motionEvent);
                view.performClick();
                if (!colorsTestActivity.systemBarHidden && !colorsTestActivity.finishRequested) 
				{
                    View constraintLayout = colorsTestActivity.constraintLayout;
                    Objects.requireNonNull(constraintLayout);
                    if (constraintLayout.getVisibility() != View.VISIBLE 
							&& motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) 
					{
                        Logger2.trace("ColorsTestActivity", "startColorsTest()");
                        // Set before the worker thread starts, so every later touch fails the
                        // outer check and no second ColorsTestTask is launched.
                        colorsTestActivity.systemBarHidden = true;
                        // Hides the app bar, result image, content layout and action view, then
                        // the system bars, and finally shows the progress bar while the colors
                        // run.
                        AppBarLayout appBarLayout = colorsTestActivity.resultHolder;
                        Objects.requireNonNull(appBarLayout);
                        appBarLayout.setVisibility(View.INVISIBLE);
                        ImageView imageView = colorsTestActivity.resultImageView;
                        Objects.requireNonNull(imageView);
                        imageView.setVisibility(View.INVISIBLE);
                        View constraintLayout2 = colorsTestActivity.constraintLayout;
                        Objects.requireNonNull(constraintLayout2);
                        constraintLayout2.setVisibility(View.INVISIBLE);
                        View actionView = colorsTestActivity.actionView;
                        Objects.requireNonNull(actionView);
                        actionView.setVisibility(View.INVISIBLE);
                        colorsTestActivity.setSystemBarVisible(false);
                        colorsTestActivity.setSystemBarsHidden(true);
                        View progressBar = colorsTestActivity.progressBar;
                        Objects.requireNonNull(progressBar);
                        progressBar.setVisibility(View.VISIBLE);
                        Logger2.trace("ColorsTestActivity", "changeColors()");
                        // The color cycling runs on a new plain Thread with ColorsTestTask type 1,
                        // not on the UI thread, so the touch handler returns at once.
                        new Thread(new ColorsTestTask(colorsTestActivity, 1)).start();
                    }
                }
                return true;
            case 4:
                // Flash test: no performClick is called here, and the event is null-checked only
                // after the selections layout is found hidden.
                FlashTestActivity flashTestActivity = (FlashTestActivity) this.target;
                View flashSelectionsLayout = flashTestActivity.selectionsLayout2;
                Objects.requireNonNull(flashSelectionsLayout);
                if (flashSelectionsLayout.getVisibility() != View.VISIBLE) 
				{
                    Objects.requireNonNull(motionEvent);
                    // flashAvailable gates the whole reaction, so when it is false the touch is
                    // consumed with no effect.
                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN 
							&& flashTestActivity.flashAvailable) 
					{
                        // The flash is switched on even when finishRequested is true; only the
                        // follow-up UI below is skipped in that case.
                        flashTestActivity.switchFlash(true);
                        if (!flashTestActivity.finishRequested) 
						{
                            Logger2.trace(flashTestActivity.logTag6, "flashTestEndState()");
                            flashTestActivity
									.showInstructions(flashTestActivity
											.getString(
													R.string.tc_flash_result_question));
                            View selectionsLayout = flashTestActivity.selectionsLayout2;
                            Objects.requireNonNull(selectionsLayout);
                            // Once the selections layout is visible the outer check fails for
                            // later touches, so this reaction runs once until the layout is hidden
                            // again.
                            selectionsLayout.setVisibility(View.VISIBLE);
                            View flashProgressBar = flashTestActivity.flashProgressBar;
                            Objects.requireNonNull(flashProgressBar);
                            flashProgressBar.setVisibility(View.VISIBLE);
                            flashTestActivity.setButtonsEnabled(false, true, true);
                        }
                    }
                }
                return true;
            case 5:
                // Pixel test: builds a full-screen canvas in code and swaps it in as the content
                // view, on the first ACTION_DOWN while resultLayout is not visible.
                PixelTestActivity pixelsTestActivity = 
						(PixelTestActivity) this.target;
                int screenHeight = PixelTestActivity.screenHeight;
                Objects.requireNonNull(view);
                Objects.requireNonNull(motionEvent);
                view.performClick();
                View resultLayout = pixelsTestActivity.resultLayout;
                Objects.requireNonNull(resultLayout);
                if (resultLayout.getVisibility() != View.VISIBLE) 
				{
                    if (!pixelsTestActivity.isTestStarted && 
							motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) 
					{
                        pixelsTestActivity.setHeaderVisible(false);
                        Logger2.debug("PixelTestActivity", "startPixelTest()", 
								"");
                        // Set before the layout is built, so later touches skip the build even if
                        // resultLayout is still not visible.
                        pixelsTestActivity.isTestStarted = true;
                        Logger2.debug("PixelTestActivity", "setupTestLayout()", 
								"Create new FrameLayout for the canvas and bitmap");
                        FrameLayout pixelCanvas = new FrameLayout(pixelsTestActivity);
                        pixelCanvas
								.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // The grid view receives the activity both as its Context and as a second
                        // argument, is stored on the activity, and has its dots drawn in black
                        // before being added.
                        pixelsTestActivity.pixelGrid = new TouchscreenTestView(pixelsTestActivity, pixelsTestActivity);
                        pixelsTestActivity.pixelGrid.drawDots(Color.BLACK);
                        Logger2.debug("PixelTestActivity", "setupTestLayout()", 
								"Add mPixelTestView to mCanvasLayout. Set mPixelTestView - View size to match parent");
                        pixelCanvas.addView(pixelsTestActivity.pixelGrid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        Logger2.debug("PixelTestActivity", "setupTestLayout()", "Add LinearLayout for test instructions");
                        // The instructions container lives in an activity field and is reread from
                        // it below, with a null check each time.
                        pixelsTestActivity.linearContainer = new LinearLayout(pixelsTestActivity);
                        Logger2.debug("PixelTestActivity", "setupTestLayout()", "Set layout parameter for instructionsLayout");
                        LinearLayout.LayoutParams instructionsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        instructionsParams.weight = 1.0f;
                        instructionsParams.gravity = Gravity.CENTER;
                        LinearLayout instructionsLayout = pixelsTestActivity.linearContainer;
                        Objects.requireNonNull(instructionsLayout);
                        instructionsLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout instructionsContainer = pixelsTestActivity.linearContainer;
                        Objects.requireNonNull(instructionsContainer);
                        instructionsContainer.setBackground(pixelsTestActivity.getDrawable(R.drawable.text_view_style));
                        LinearLayout instructionsContainerHidden = pixelsTestActivity.linearContainer;
                        Objects.requireNonNull(instructionsContainerHidden);
                        // Starts GONE and nothing in this branch makes it visible, so the
                        // instructions are hidden when the canvas first appears.
                        instructionsContainerHidden.setVisibility(View.GONE);
                        Logger2.debug("PixelTestActivity", "setupTestLayout()", "Add LinearLayout for instruction textView");
                        LinearLayout tvHolder = new LinearLayout(pixelsTestActivity);
                        Logger2.debug("PixelTestActivity", "setupTestLayout()", "Set Layout parameters for tvLayout");
                        LinearLayout.LayoutParams tvHolderParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Each margin comes from dpToPx2 cast with (int), which drops any
                        // fraction, e.g. 26.25 becomes 26.
                        tvHolderParams.setMargins((int) pixelsTestActivity.dpToPx2(10), (int) pixelsTestActivity.dpToPx2(15), (int) pixelsTestActivity.dpToPx2(10), (int) pixelsTestActivity.dpToPx2(15));
                        tvHolderParams.weight = 1.0f;
                        tvHolder.setLayoutParams(tvHolderParams);
                        Logger2.debug("PixelTestActivity", "setupTestLayout()", "Add instruction textView");
                        TextView pixelTestInstructionView = new TextView(pixelsTestActivity);
                        pixelTestInstructionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        pixelTestInstructionView.setText(pixelsTestActivity.getString(R.string.tc_pixels_instruction_view));
                        pixelTestInstructionView.setGravity(Gravity.CENTER);
                        pixelTestInstructionView.setTextColor(Color.parseColor("#000000"));
                        Logger2.debug("PixelTestActivity", "setupTestLayout()", "Add TextView to LinearLayout");
                        tvHolder.addView(pixelTestInstructionView);
                        Logger2.debug("PixelTestActivity", "setupTestLayout()", "Add linear layout for button");
                        LinearLayout buttonHolder = new LinearLayout(pixelsTestActivity);
                        buttonHolder.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams buttonHolderParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        buttonHolderParams.weight = 1.0f;
                        buttonHolderParams.gravity = Gravity.END;
                        buttonHolder.setLayoutParams(buttonHolderParams);
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).gravity = Gravity.CENTER;
                        Logger2.debug("PixelTestActivity", "setupTestLayout()", "Add tvLayout to instructionsLayout");
                        LinearLayout instructionsLayout2 = pixelsTestActivity.linearContainer;
                        Objects.requireNonNull(instructionsLayout2);
                        instructionsLayout2.addView(tvHolder);
                        Logger2.debug("PixelTestActivity", "setupTestLayout()", "Add button layout to InstructionsLayout");
                        LinearLayout instructionsContainerViews = pixelsTestActivity.linearContainer;
                        Objects.requireNonNull(instructionsContainerViews);
                        // The container holds, in order, the text holder and then the button
                        // holder; no children are added to the button holder here.
                        instructionsContainerViews.addView(buttonHolder);
                        LinearLayout.LayoutParams buttonHolderParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        buttonHolderParams2.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                        buttonHolderParams2.setMargins((int) pixelsTestActivity.dpToPx2(10), (int) pixelsTestActivity.dpToPx2(15), (int) pixelsTestActivity.dpToPx2(10), (int) pixelsTestActivity.dpToPx2(15));
                        // Replaces the params set on the button holder a few steps earlier with
                        // wrap-content, end and vertically centered ones with margins; only these
                        // last ones take effect.
                        buttonHolder.setLayoutParams(buttonHolderParams2);
                        Logger2.debug("PixelTestActivity", "setupTestLayout()", "Add instructionsLayout to mCanvasLayout");
                        // instructionsParams are LinearLayout params handed to a FrameLayout; the
                        // FrameLayout params set on the container just after this replace them.
                        pixelCanvas.addView(pixelsTestActivity.linearContainer, instructionsParams);
                        Logger2.debug("PixelTestActivity", "setupTestLayout()", "Set margins for mInstructionsLayout");
                        FrameLayout.LayoutParams instructionsFrameParams = 
								new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        instructionsFrameParams.setMargins((int) pixelsTestActivity.dpToPx2(10), (int) pixelsTestActivity.dpToPx2(10), (int) pixelsTestActivity.dpToPx2(10), (int) pixelsTestActivity.dpToPx2(10));
                        LinearLayout instructionsContainerParams = pixelsTestActivity.linearContainer;
                        Objects.requireNonNull(instructionsContainerParams);
                        // These FrameLayout params, full width, wrapped height and dpToPx2(10)
                        // margins on every side, are the ones the container ends up with.
                        instructionsContainerParams.setLayoutParams(instructionsFrameParams);
                        // Replaces the whole content view, so the previously shown views,
                        // resultLayout included, leave the window.
                        pixelsTestActivity.setContentView(pixelCanvas);
                        Window window = pixelsTestActivity.getWindow();
                        View decorView = pixelsTestActivity.getWindow().getDecorView();
                        // Only the status bars are hidden; navigation bars are left as they were.
                        new WindowInsetsControllerCompat(window, decorView).hide(WindowInsetsCompat.Type.statusBars());
                        Handler handler = pixelsTestActivity.mainHandler2;
                        DelayedRunnable runnable = pixelsTestActivity.retryRunnable;
                        Objects.requireNonNull(runnable);
                        // retryRunnable runs gridSize seconds later on mainHandler2, e.g. gridSize
                        // 4 gives a 4000 ms delay; the null check just above throws before
                        // anything is posted if it was never set.
                        handler.postDelayed(runnable, pixelsTestActivity.gridSize * 1000);
                    }
                }
                return true;
            case 6:
                // SD card test reacts to every ACTION_DOWN with no visibility or started check, so
                // each repeated tap repeats the whole sequence.
                SDCardTestActivity sdCardTestActivity = (SDCardTestActivity) this.target;
                int zero = SDCardTestActivity.zeroConstant;
                Objects.requireNonNull(motionEvent);
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) 
				{
                    // onTouch runs on the UI thread, where Activity.runOnUiThread executes its
                    // action immediately, so the type 1 runnable finishes before the message is
                    // shown.
                    sdCardTestActivity
							.runOnUiThread(new SdCardTestRunnable(sdCardTestActivity, 1));
                    sdCardTestActivity
							.showMessage(sdCardTestActivity.getString(R.string.tc_sdcard_test_ongoing));
                    Logger2.debug(sdCardTestActivity.logTag17, "initializeSdCardTest()", 
							"Initializing SD card test");
                    // The type 3 runnable is queued on the main looper 750 ms later, so it runs
                    // only after this handler has returned and the message could be drawn.
                    new Handler(Looper.getMainLooper()).postDelayed(
							new SdCardTestRunnable(sdCardTestActivity, 3), 750L);
                }
                return true;
            case 7:
                // Generic test case: GPS and mobile data cases ignore touches here; for the
                // others, any action, not only ACTION_DOWN, qualifies while selectionsLayout is
                // not visible.
                TestCaseActivity testCaseActivity = (TestCaseActivity) this.target;
                int initialState = TestCaseActivity.INITIAL_STATE;
                TestCaseType testCaseType = testCaseActivity.testCase;
                if (testCaseType != TestCaseType.TC_GPS && testCaseType != 
						TestCaseType.TC_MOBILE_DATA) 
				{
                    View selectionsLayout = testCaseActivity.selectionsLayout;
                    Objects.requireNonNull(selectionsLayout);
                    if (selectionsLayout.getVisibility() != View.VISIBLE) 
					{
                        Logger2.debug(testCaseActivity.TAG, "startTestCase()", "");
                        // Posted on every qualifying touch. stopped (cleared by BaseTestCase.reset2) only guards activating the
                        // controller, which happens once.
                        testCaseActivity.runOnUiThread(
								new UiRunnable(testCaseActivity, 0));
                        // Because runOnUiThread runs immediately on the UI thread, UiRunnable type
                        // 0 has already finished when stopped is checked.
                        if (!testCaseActivity.stopped) 
						{
                            testCaseActivity.stopped = true;
                            TestCaseController testCaseController = testCaseActivity.testCaseController;
                            Objects.requireNonNull(testCaseController);
                            testCaseController.setEnabled(true);
                        }
                    }
                }
                return true;
            default:
                // Touchscreen test, reached for type 0, 3 and every other value not listed above.
                TouchScreenTestActivity touchScreenTestActivity = (TouchScreenTestActivity) this.target;
                File file = TouchScreenTestActivity.resultFile;
                // The check and startTouchTest run while holding the activity's monitor, so they
                // cannot interleave with other code that synchronizes on the same activity.
                synchronized (touchScreenTestActivity) 
				{
                    if (!touchScreenTestActivity.testRunning && !touchScreenTestActivity.finishRequested) 
					{
                        View selectionsLayout = touchScreenTestActivity.selectionsLayout7;
                        Objects.requireNonNull(selectionsLayout);
                        // Any action type passes; repeat starts are held off only by testRunning,
                        // finishRequested and the selections layout's visibility.
                        if (selectionsLayout.getVisibility() != View.VISIBLE) 
						{
                            touchScreenTestActivity.startTouchTest();
                        }
                    }
                }
                return true;
        }
    }
}
