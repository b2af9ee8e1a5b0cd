/*
 * Runs the colors test screen and records its result. onCreate hands setup to a ColorsTestTask on
 * the UI thread, unless the base class reports a closing restore. onResume reapplies the stored
 * system-bar state, and onWindowFocusChanged moves the progress bar below the top inset once the
 * window has focus. showTestResult shows an icon and tint for the result, raises an issue on
 * failure and finishes the test case with the user as the source. setSystemBarVisible shows or
 * hides only the status bars and is separate from the setSystemBarsHidden call made on resume.
 */
package com.syneto.diagnosticsservice.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.syneto.piceaconnector.enterprise.R;

import unnamed.ErrorCode;
import unnamed.Severity;
import unnamed.ResultSource;
import unnamed.DebugLog;
import unnamed.ColorsTestTask;
import unnamed.TestBaseActivity;
import unnamed.TestCaseResult;
import unnamed.Logger2;

/**
 * The ColorsTestActivity initializes and runs the colors test.
 */
public final class ColorsTestActivity extends TestBaseActivity {

	public static final int initialValue = 0;
	public int statusBarMode = initialValue + 1;
	public int navigationBarMode = initialValue + 1;
	public int decorMode = initialValue + 1;
	public boolean systemBarHidden;
	public ConstraintLayout constraintLayout;
	public CoordinatorLayout coordinatorLayout;
	public ProgressBar progressBar;
	public AppBarLayout resultHolder;
	public ImageView resultImageView;

	/**
	 * This displays the test result.
	 *
	 * @param result The test case result
	 */
	public final void showTestResult(TestCaseResult result) {
		// The result view is looked up by id on each call rather than read from the
		// resultImageView field.
		ImageView imageView = findViewById(R.id.test_case_result_image_view);
		// The icon and color are chosen by the ordinal of the result.
		switch (result.ordinal()) {
			// Ordinals 3 and 9 share the priority icon, and any ordinal not listed here (for
			// example 0, 5 or 7) falls through to the help icon; ordinal 1, for instance, gets the
			// done icon here and the passed color below.
			case 1:
				imageView.setImageResource(R.drawable.ic_done);
				break;
			case 2:
				imageView.setImageResource(R.drawable.ic_close);
				break;
			case 3:
			case 9:
				imageView.setImageResource(R.drawable.ic_priority_high);
				break;
			case 4:
				imageView.setImageResource(R.drawable.ic_cancel);
				break;
			case 8:
				imageView.setImageResource(R.drawable.ic_not_supported_by_device);
				break;
			case 6:
				imageView.setImageResource(R.drawable.ic_warning);
				break;
			default:
				imageView.setImageResource(R.drawable.ic_help);
		}

		// This switch must list the same ordinals as the one above so that each icon keeps its
		// matching tint; a new case needs adding to both.
		switch (result.ordinal()) {
			case 1:
				imageView.setColorFilter(getColor(R.color.dgslibrary_test_result_passed));
				break;
			case 2:
				imageView.setColorFilter(getColor(R.color.dgslibrary_test_result_failed));
				break;
			case 3:
			case 9:
				imageView.setColorFilter(getColor(R.color.dgslibrary_test_result_skipped));
				break;
			case 4:
				imageView.setColorFilter(getColor(R.color.dgslibrary_test_result_canceled));
				break;
			case 6:
				imageView.setColorFilter(getColor(R.color.dgslibrary_test_result_warning));
				break;
			case 8:
				imageView.setColorFilter(getColor(R.color.dgslibrary_test_result_not_supported_by_the_device));
				break;
			default:
				imageView.setColorFilter(getColor(R.color.dgslibrary_test_result_not_implemented));
		}
		imageView.setVisibility(View.VISIBLE);

		// Only TCR_FAILURE gets the failure string; every other result, including skipped or
		// canceled, is formatted with the passed string around testCaseName.
		String testResultMessage = testCaseName;
		if (result == TestCaseResult.TCR_FAILURE) {
			testResultMessage = getString(R.string.test_case_result_general_TCR_FAILURE, testResultMessage);

			// The issue is created before finishTestCase2 runs, so it exists when the case is
			// finished.
			createIssue(ErrorCode.TI_COLORS_BROKEN, Severity.MAJOR, null);
		} else {
			testResultMessage = getString(R.string.test_case_result_general_TCR_PASSED, testResultMessage);
		}
		finishTestCase2(result, testResultMessage, ResultSource.USER);
	}

	/**
	 * Only the status bars are affected; the navigation bar is left as it is.
	 */
	public final void setSystemBarVisible(boolean show) {

		Logger2.debug("ColorsTestActivity", "setSystemBarVisible()", "Setting system bar visibility to: " + show);
		// androidx picks the insets controller for the platform version.
		WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
		if (show) {
			controller.show(WindowInsetsCompat.Type.statusBars());
		} else {
			controller.hide(WindowInsetsCompat.Type.statusBars());
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// When the base class is restoring a closing activity, setup is skipped entirely and no
		// task is posted.
		if (closingRestore) return;

		Logger2.debug("ColorsTestActivity", "onCreate()", "Setting up UI.");
		logSuffix = "ColorsTestActivity";
		// runOnUiThread is called from onCreate, which already runs on the UI thread, so the task
		// runs at once.
		final ColorsTestTask task = new ColorsTestTask(this, 0);
		runOnUiThread(task);
	}

	@Override
	public final void onResume() {

		super.onResume();
		Logger2.trace("ColorsTestActivity", "onResume()");
		// Reapplies the stored hidden flag on each resume, because the bars can reappear while the
		// activity is in the background.
		setSystemBarsHidden(systemBarHidden);
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		DebugLog.logValue("hasFocus = ", "ColorsTestActivity", "onWindowFocusChanged()", hasFocus);
		// The bar is moved only once it exists and the window has focus, since the top inset is
		// read at that point.
		if (hasFocus && progressBar != null) {
			// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
			ViewGroup.MarginLayoutParams layoutParams = new CoordinatorLayout.LayoutParams(-1, -2);
			int margin = dpToPx(25);
			int topInset = getTopInset();
			// Left and right margins are dpToPx(25), the top margin is dpToPx(25) plus
			// getTopInset() so the bar clears the inset, and the bottom margin is 0.
			layoutParams.setMargins(margin, dpToPx(25) + topInset, dpToPx(25), 0);
			progressBar.setLayoutParams(layoutParams);
		}
	}
}
