/*
 * Runs a screen burn-in check in which the user judges a uniform grey background and reports the
 * outcome. setUiVisibility switches the test views and the status bar on or off together,
 * applyLevel paints the grey behind them, and finishTestCase turns the verdict into a result icon,
 * tint and message before passing it to the base class. The pendingUiHide flag carries the
 * bar-hiding state into onResume, so that state is applied again when the activity returns to the
 * foreground.
 */
package com.syneto.diagnosticsservice.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.syneto.piceaconnector.enterprise.R;

import unnamed.DebugLog;
import unnamed.ErrorCode;
import unnamed.Logger2;
import unnamed.ResultSource;
import unnamed.Severity;
import unnamed.TaskRunnable2;
import unnamed.TestBaseActivity;
import unnamed.TestCaseResult;

/**
 * Activity implementation of TCM BurnedTest
 *
 */
public final class BurnedTestActivity extends TestBaseActivity {

  private static final String LOG_PREFIX = "BurnedTestActivity";
  public static final int DEFAULT_FLAGS = 0;

  /**
   * Read by onResume and passed to setSystemBarsHidden; it starts false, so bars are not hidden on
   * resume unless something sets it.
   */
  public boolean pendingUiHide = false;

  public AppBarLayout burnedView;
  public ImageView burnImageView;

  public ConstraintLayout burnLayout;

  public final void finishTestCase(TestCaseResult testCaseResult) {
    Logger2.d(LOG_PREFIX, "finishTestCase()", "testCaseResult = " + testCaseResult);

    ImageView imageView = findViewById(R.id.test_case_result_image_view);
    // Icon and tint are chosen by the ordinal of the result
    imageView.setImageResource(switch (testCaseResult.ordinal()) {
      case 1 -> R.drawable.ic_done;
      case 2 -> R.drawable.ic_close;
      case 3, 9 -> R.drawable.ic_priority_high;
      case 4 -> R.drawable.ic_cancel;
      case 6 -> R.drawable.ic_warning;
      case 8 -> R.drawable.ic_not_supported_by_device;
      default -> R.drawable.ic_help;
    });
    imageView.setColorFilter(getColor(switch (testCaseResult.ordinal()) {
      case 1 -> R.color.dgslibrary_test_result_passed;
      case 2 -> R.color.dgslibrary_test_result_failed;
      case 3, 9 -> R.color.dgslibrary_test_result_skipped;
      case 4 -> R.color.dgslibrary_test_result_canceled;
      case 6 -> R.color.dgslibrary_test_result_warning;
      case 8 -> R.color.dgslibrary_test_result_not_supported_by_the_device;
      default -> R.color.dgslibrary_test_result_not_implemented;
    }));
    imageView.setVisibility(View.VISIBLE);

    String messleIn = testCaseName;
    String messleOut;
    // Only TCR_FAILURE gets the failure wording and files a major TI_SCREEN_BURNED issue; every
    // other result, including those drawn with the skipped or warning icons above, gets the passed
    // wording.
    if (testCaseResult == TestCaseResult.TCR_FAILURE) {
      messleOut = getString(R.string.test_case_result_general_TCR_FAILURE, messleIn);
      assert messleOut != null;
      createIssue(ErrorCode.TI_SCREEN_BURNED, Severity.MAJOR, null);
    } else {
      messleOut = getString(R.string.test_case_result_general_TCR_PASSED, messleIn);
      assert messleOut != null;
    }

    // The result is always reported with ResultSource.USER.
    finishTestCase2(testCaseResult, messleOut, ResultSource.USER);
  }

  public final void setUiVisibility(boolean turnOn) {
    DebugLog.logWithValue("visibility = ", LOG_PREFIX, "setUiVisibility()", turnOn);
    // Turning on also shows the result question and enables all three buttons; turning off hides
    // the views but leaves the buttons' enabled state unchanged.
    if (turnOn) {
        burnedView.setVisibility(View.VISIBLE);
        burnImageView.setVisibility(View.VISIBLE);
        updateTestStatus(View.VISIBLE);
        showInstructions(getString(R.string.tc_burned_screen_result_question));
        burnLayout.setVisibility(View.VISIBLE);
        setButtonsEnabled(true, true, true);
    } else {
        burnedView.setVisibility(View.INVISIBLE);
        burnImageView.setVisibility(View.INVISIBLE);
        burnLayout.setVisibility(View.INVISIBLE);
        updateTestStatus(View.INVISIBLE);
    }
    // The status bar and the base class's bar-hiding state take opposite senses of the same flag,
    // so showing the UI shows the bar and hiding the UI hides it.
    setSystemBarVisible(turnOn);
    setSystemBarsHidden(!turnOn);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (closingRestore) {
      return;
    }

    Logger2.c(LOG_PREFIX, "onCreate()");
    logSuffix = LOG_PREFIX;

    // onCreate already runs on the UI thread, so runOnUiThread executes the task at once, before
    // onCreate returns.
    runOnUiThread(new TaskRunnable2(this, 13));
  }

  @Override
  public final void onResume() {
    super.onResume();
    Logger2.c(LOG_PREFIX, "onResume()");
    setSystemBarsHidden(pendingUiHide);
  }

  /**
   * A new controller is built on every call from the current window and decor view.
   */
  private void setSystemBarVisible(boolean visible) {
    Logger2.d(LOG_PREFIX, "setSystemBarVisible()", "Setting system bar visibility to: " + visible);
    // androidx picks the insets controller for the SDK level.
    WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
    // Only the status bar type is shown or hidden here.
    if (visible) {
      controller.show(WindowInsetsCompat.Type.statusBars());
    } else {
      controller.hide(WindowInsetsCompat.Type.statusBars());
    }
  }

  /**
   * Fills the screen behind the hidden test views with a uniform grey of the given level in percent
   * (50 is mid grey), on which burned-in marks show.
   */
  public final void applyLevel(int level) {
    // Integer arithmetic truncates: level 50 gives 50*255/100 = 127, level 100 gives 255 (white)
    // and level 0 gives 0 (black).
    int value = level * 255 / 100;
    baseCoordinatorLayout.setBackgroundColor(Color.rgb(value, value, value));
  }
}
