/*
 * Handles clicks on the flash test's retry, fail and pass buttons; buttonId 0 means retry, 1 means
 * fail, and any other value means pass. Each action first turns the flash off. Fail and pass set
 * activity.finishRequested so later clicks do nothing, then post a DispatchRunnable2 to the UI
 * thread carrying failure or passed as a user result. Retry, while no finish is pending, hides the
 * selection layout and progress bar and shows the flash instructions again.
 */
package unnamed;

import android.view.View;

import com.syneto.diagnosticsservice.ui.FlashTestActivity;
import com.syneto.piceaconnector.enterprise.R;

public final class FlashTestButtonListener implements View.OnClickListener {
	public final int buttonId;
	public final FlashTestActivity activity;

	public FlashTestButtonListener(final FlashTestActivity activity, final int buttonId) {
		this.buttonId = buttonId;
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		switch (buttonId) {
			case 0:
				Logger2.trace(activity.logTag6, "setupResultButtonLayout()", "User clicked on the retry button");
				if (!activity.finishRequested) {
					Logger2.trace(activity.logTag6, "returnToFlashTest()", "");
					activity.switchFlash(false);
					// finishRequested is checked again after switchFlash so the screen is not
					// reset once a finish has begun.
					if (!activity.finishRequested) {
						final View selectionsLayout = activity.selectionsLayout2;
						selectionsLayout.setVisibility(View.INVISIBLE);

						final View flashProgressBar = activity.flashProgressBar;
						flashProgressBar.setVisibility(View.INVISIBLE);

						activity.showInstructions(activity.getString(R.string.tc_flash_instructions));
					}
				}
				break;

			case 1:
				Logger2.trace(activity.logTag6, "setupResultButtonLayout()", "User clicked on the fail button");
				if (!activity.finishRequested) {
					activity.finishRequested = true;
					activity.switchFlash(false);
					// Only the fail path records an issue, and it does so before the result is
					// dispatched.
					activity.createIssue(ErrorCode.TI_FLASH_BROKEN, Severity.MAJOR, null);
					Logger2.debug(activity.logTag6, "finishTestCase()");
					activity.runOnUiThread(new DispatchRunnable2(activity, TestCaseResult.TCR_FAILURE, ResultSource.USER, 29));
				}
				break;

			default:
				final String ltag = activity.logTag6;
				final String TAG = activity.logTag6;
				Logger2.trace(ltag, "setupResultButtonLayout()", "User clicked on the pass button");
				if (!activity.finishRequested) {
					activity.finishRequested = true;
					Logger2.debug(TAG, "passedButton setOnClickListener");
					activity.switchFlash(false);
					Logger2.debug(TAG, "finishTestCase()");
					activity.runOnUiThread(
							new DispatchRunnable2(activity, TestCaseResult.TCR_PASSED, ResultSource.USER, 29)
					);
				}
		}
	}
}
