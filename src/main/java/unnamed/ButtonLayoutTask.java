/*
 * Lays out a test screen's three result buttons in two passes that run on the main thread. A task
 * in mode 0 looks up the buttons and two divider views and stores them in fields on the activity.
 * It then shortens the buttons on short screens, picks margins and divider visibility from the
 * three flags, and shows or hides each button. Last, it posts a copy of itself in mode 1 to run
 * 300 ms later. That later pass only sets each button's clickability from the same flags, reading
 * the fields that mode 0 stored; any button still null there is skipped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceaconnector.enterprise.R;

public final class ButtonLayoutTask implements Runnable {
    /**
     * 0 runs the full layout pass; any other value falls to the default branch, which only sets
     * clickability.
     */
    public final int mode;
    public final TestBaseActivity view;
    /**
     * Each flag drives one stored button: retryVisible drives failButton, failureVisible drives
     * passButton and passVisible drives retryButton, both for visibility and for clickability.
     */
    public final boolean retryVisible;
    public final boolean failureVisible;
    public final boolean passVisible;

    /**
     * The mode comes last in the argument list although it is the first field; the repost in run
     * passes 1 there.
     */
    public ButtonLayoutTask(TestBaseActivity testBaseActivity, boolean retryVisible, boolean failureVisible, boolean passVisible, int mode) {
        this.mode = mode;
        this.view = testBaseActivity;
        this.retryVisible = retryVisible;
        this.failureVisible = failureVisible;
        this.passVisible = passVisible;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int currentMode = this.mode;
        TestBaseActivity testBaseActivity = this.view;
        boolean showFailure = this.failureVisible;
        boolean showPass = this.passVisible;
        boolean showRetry = this.retryVisible;
        switch (currentMode) {
            case 0:
                // View ids go into activity fields crosswise: the retry id into failButton, the
                // failure id into passButton and the pass id into retryButton, and every later
                // flag check keeps this pairing.
                testBaseActivity.failButton = (MaterialButton) testBaseActivity.findViewById(R.id.btn_image_retry);
                testBaseActivity.passButton = (MaterialButton) testBaseActivity.findViewById(R.id.btn_image_failure);
                testBaseActivity.retryButton = (MaterialButton) testBaseActivity.findViewById(R.id.btn_image_pass);
                // Shorter buttons on small screens.
                if (testBaseActivity.getResources().getConfiguration().screenHeightDp < 700) {
                    // 100 dp converted to pixels and truncated; at a density of 2.0 each button
                    // becomes 200 px tall.
                    int height = (int) (100.0f * testBaseActivity.getResources().getDisplayMetrics().density);
                    View failView = testBaseActivity.failButton;
                    if (failView != null) {
                        ViewGroup.LayoutParams failLayoutParams = failView.getLayoutParams();
                        failLayoutParams.height = height;
                        failView.setLayoutParams(failLayoutParams);
                    }
                    View passView = testBaseActivity.passButton;
                    if (passView != null) {
                        ViewGroup.LayoutParams passLayoutParams = passView.getLayoutParams();
                        passLayoutParams.height = height;
                        passView.setLayoutParams(passLayoutParams);
                    }
                    View retryView = testBaseActivity.retryButton;
                    if (retryView != null) {
                        ViewGroup.LayoutParams retryLayoutParams = retryView.getLayoutParams();
                        retryLayoutParams.height = height;
                        retryView.setLayoutParams(retryLayoutParams);
                    }
                }
                View retryButton = testBaseActivity.retryButton;
                ViewGroup.LayoutParams retryParams;
                if (retryButton != null) {
                    retryParams = retryButton.getLayoutParams();
                } else {
                    retryParams = null;
                }
                // getClass on a null reference throws NullPointerException, so this pass needs all
                // three buttons to exist in the layout, and the casts need their layout params to
                // support margins.
                retryParams.getClass();
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) retryParams;
                View passButton = testBaseActivity.passButton;
                ViewGroup.LayoutParams passParams;
                if (passButton != null) {
                    passParams = passButton.getLayoutParams();
                } else {
                    passParams = null;
                }
                passParams.getClass();
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) passParams;
                View failButton = testBaseActivity.failButton;
                ViewGroup.LayoutParams failParams = null;
                if (failButton != null) {
                    failParams = failButton.getLayoutParams();
                }
                failParams.getClass();
                ViewGroup.MarginLayoutParams marginLayoutParams3 = (ViewGroup.MarginLayoutParams) failParams;
                testBaseActivity.topSpacer = testBaseActivity.findViewById(R.id.divider1);
                testBaseActivity.bottomSpacer = testBaseActivity.findViewById(R.id.divider2);
                // Failure and pass shown without retry: the top divider is visible (0 is
                // View.VISIBLE) and the bottom one is gone (8 is View.GONE).
                if (!showRetry && showFailure && showPass) {
                    View topSpacer = testBaseActivity.topSpacer;
                    if (topSpacer != null) {
                        topSpacer.setVisibility(0);
                    }
                    View bottomSpacer = testBaseActivity.bottomSpacer;
                    if (bottomSpacer != null) {
                        bottomSpacer.setVisibility(8);
                    }
                } else if (!showRetry && !showFailure && !showPass) {
                    View topSpacer = testBaseActivity.topSpacer;
                    if (topSpacer != null) {
                        topSpacer.setVisibility(8);
                    }
                    View bottomSpacer = testBaseActivity.bottomSpacer;
                    if (bottomSpacer != null) {
                        bottomSpacer.setVisibility(8);
                    }
                } else if (showRetry && showFailure && !showPass) {
                    View topSpacer = testBaseActivity.topSpacer;
                    if (topSpacer != null) {
                        topSpacer.setVisibility(0);
                    }
                    View bottomSpacer = testBaseActivity.bottomSpacer;
                    if (bottomSpacer != null) {
                        bottomSpacer.setVisibility(8);
                    }
                } else if (!showRetry && !showFailure) {
                    marginLayoutParams.setMarginEnd(testBaseActivity.dpToPx(50));
                    marginLayoutParams.setMarginStart(testBaseActivity.dpToPx(50));
                    View topSpacer = testBaseActivity.topSpacer;
                    if (topSpacer != null) {
                        topSpacer.setVisibility(8);
                    }
                    View bottomSpacer = testBaseActivity.bottomSpacer;
                    if (bottomSpacer != null) {
                        bottomSpacer.setVisibility(8);
                    }
                } else if (!showRetry) {
                    marginLayoutParams2.setMarginEnd(testBaseActivity.dpToPx(50));
                    marginLayoutParams2.setMarginStart(testBaseActivity.dpToPx(50));
                    View topSpacer = testBaseActivity.topSpacer;
                    if (topSpacer != null) {
                        topSpacer.setVisibility(8);
                    }
                    View bottomSpacer = testBaseActivity.bottomSpacer;
                    if (bottomSpacer != null) {
                        bottomSpacer.setVisibility(8);
                    }
                } else if (showFailure) {
                    marginLayoutParams2.leftMargin = testBaseActivity.dpToPx(8);
                    marginLayoutParams2.rightMargin = testBaseActivity.dpToPx(8);
                    marginLayoutParams.leftMargin = testBaseActivity.dpToPx(8);
                    marginLayoutParams.rightMargin = testBaseActivity.dpToPx(8);
                    marginLayoutParams3.leftMargin = testBaseActivity.dpToPx(8);
                    marginLayoutParams3.rightMargin = testBaseActivity.dpToPx(8);
                    View topSpacer = testBaseActivity.topSpacer;
                    if (topSpacer != null) {
                        topSpacer.setVisibility(0);
                    }
                    View bottomSpacer = testBaseActivity.bottomSpacer;
                    if (bottomSpacer != null) {
                        bottomSpacer.setVisibility(0);
                    }
                }
                // Hidden buttons use View.GONE, so they take no space, and the margins chosen
                // above apply to whichever buttons remain.
                View failTarget = testBaseActivity.failButton;
                if (failTarget != null) {
                    if (showRetry) {
                        failTarget.setVisibility(0);
                    } else {
                        failTarget.setVisibility(8);
                    }
                }
                View passTarget = testBaseActivity.passButton;
                if (passTarget != null) {
                    if (showFailure) {
                        passTarget.setVisibility(0);
                    } else {
                        passTarget.setVisibility(8);
                    }
                }
                View retryTarget = testBaseActivity.retryButton;
                if (retryTarget != null) {
                    if (showPass) {
                        retryTarget.setVisibility(0);
                    } else {
                        retryTarget.setVisibility(8);
                    }
                }
                // Reposts the same activity and flags as mode 1 after 300 ms, so clickability
                // changes only after this delay.
                new Handler(Looper.getMainLooper()).postDelayed(new ButtonLayoutTask(testBaseActivity, showRetry, showFailure, showPass, 1), 300L);
                return;
            // Each button is clickable exactly when it was made visible by the layout pass.
            default:
                View failToggle = testBaseActivity.failButton;
                if (failToggle != null) {
                    failToggle.setClickable(showRetry);
                }
                View passToggle = testBaseActivity.passButton;
                if (passToggle != null) {
                    passToggle.setClickable(showFailure);
                }
                View retryToggle = testBaseActivity.retryButton;
                if (retryToggle != null) {
                    retryToggle.setClickable(showPass);
                    return;
                }
                return;
        }
    }
}
