/*
 * Runs one step of the colors test screen, chosen by the action code fixed at construction. Action
 * 0 builds the screen and wires the buttons. Action 1 loops through the activity's three shared
 * counters. For each step it posts a paint step (action 3, handled by the default branch) to the
 * UI thread, then sleeps. When every counter has finished it posts action 2. Action 2 ends the
 * test by restoring the background, showing the result views and enabling the buttons. All state
 * lives on the activity, so each task only reads and writes those fields.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.syneto.diagnosticsservice.ui.ColorsTestActivity;
import com.syneto.piceaconnector.enterprise.R;

public final class ColorsTestTask implements Runnable {
    public final int action;
    public final ColorsTestActivity activity;

    public ColorsTestTask(ColorsTestActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        ColorsTestActivity activity = this.activity;

        switch (action) {
            case 0: {
                int initialValue = ColorsTestActivity.initialValue;
                Logger2.debug("ColorsTestActivity", "setupUI()");

                activity.inflateActionView(R.layout.common_test_case_layout);

                // The window's layout attributes go to the cutout helper only on API 28 (P) and
                // later, where display cutout modes exist.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    PlatformCompat.setShortEdgesCutoutMode(activity.getWindow().getAttributes());
                }

                ((ScrollView) activity.findViewById(R.id.test_case_scroll_view)).setOnTouchListener(new ScrollTouchListener(activity, 2));

                activity.coordinatorLayout = (CoordinatorLayout) activity.findViewById(R.id.base_coordinator_layout);
                activity.resultImageView = (ImageView) activity.findViewById(R.id.test_case_icon_image_view);
                ImageView imageView = activity.resultImageView;
                // The getClass() calls in this class act as null checks, so a missing view fails
                // here with NullPointerException instead of at a later use.
                imageView.getClass();
                imageView.setImageResource(TestImageResolver.getIconResId(activity.testCase));
                ((ProgressBar) activity.findViewById(R.id.test_case_progress_bar)).setVisibility(8);
                activity.progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                // SRC_IN keeps the drawable's shape and fills it with the library's primary light
                // color.
                activity.progressBar.getProgressDrawable().setColorFilter(activity.getColor(R.color.dgslibrary_primary_light), PorterDuff.Mode.SRC_IN);
                ProgressBar progressBar = activity.progressBar;
                progressBar.getClass();
                // 765 is three channels of 255 steps each, matching the one-unit increment made by
                // every paint step in the default branch.
                progressBar.setMax(255 * 3);

                View progressView = activity.progressBar;
                progressView.getClass();
                // The new bar starts hidden; it is added to the coordinator so that later steps
                // can show and update it.
                progressView.setVisibility(8);
                ViewGroup coordinatorLayout = activity.coordinatorLayout;
                coordinatorLayout.getClass();
                coordinatorLayout.addView(activity.progressBar);

                activity.resultHolder = (AppBarLayout) activity.findViewById(R.id.app_bar);
                activity.setTestCaseInstructions2(activity.getString(R.string.tc_colors_instructions));
                activity.showInstructions(activity.getString(R.string.tap_the_screen_to_start_the_test));
                activity.setHelpTitle(activity.getString(R.string.tc_colors_help_instructions));
                activity.setHelpDescription(activity.getString(R.string.tc_colors_help_additional_information));
                activity.setHelpTips(activity.getString(R.string.tc_colors_help_tips));
                activity.constraintLayout = (ConstraintLayout) activity.findViewById(R.id.selections_layout);
                ConstraintLayout constraintLayout = activity.constraintLayout;
                constraintLayout.getClass();
                // INVISIBLE keeps the selection row's space in the layout while hiding it, unlike
                // GONE.
                constraintLayout.setVisibility(View.INVISIBLE);

                ((MaterialButton) activity.findViewById(R.id.btn_image_retry)).setOnClickListener(new ColorsTestClickListener(activity, 0));
                ((MaterialButton) activity.findViewById(R.id.btn_image_failure)).setOnClickListener(new ColorsTestClickListener(activity, 1));
                ((MaterialButton) activity.findViewById(R.id.btn_image_pass)).setOnClickListener(new ColorsTestClickListener(activity, 2));

                // All three result buttons stay disabled until the end-of-test step enables them.
                activity.setButtonsEnabled(false, false, false);
                return;
            }
            case 1:
                // Steps through the three color channels in turn, advancing the progress as each one completes
                while (true) {
                    // A counter between 1 and 255 moves up by one per pass, and once it reaches
                    // 255 it is zeroed and the next counter starts moving. For example, a status
                    // counter at 254 becomes 255, is set to 0 and progress becomes 25.
                    int statusBarMode = activity.statusBarMode;
                    if (1 <= statusBarMode && statusBarMode < 256) {
                        activity.statusBarMode = statusBarMode + 1;
                    }
                    int updatedStatusBarMode = activity.statusBarMode;
                    if (updatedStatusBarMode >= 255) {
                        activity.statusBarMode = 0;
                        activity.setTestProgress(25);
                    }
                    // A zeroed counter stays at 0 because the range checks exclude 0, so the next
                    // counter advances on every later pass.
                    if (activity.statusBarMode == 0) {
                        int navigationBarMode = activity.navigationBarMode;
                        if (navigationBarMode <= 255 && navigationBarMode > 0) {
                            activity.navigationBarMode = navigationBarMode + 1;
                        }
                    }
                    int updatedNavigationBarMode = activity.navigationBarMode;
                    if (updatedNavigationBarMode >= 255) {
                        activity.navigationBarMode = 0;
                        activity.setTestProgress(50);
                    }
                    if (activity.navigationBarMode == 0) {
                        int decorMode = activity.decorMode;
                        if (decorMode > 0 && decorMode <= 255) {
                            activity.decorMode = decorMode + 1;
                        }
                    }
                    int updatedDecorMode = activity.decorMode;
                    if (updatedDecorMode >= 255) {
                        activity.decorMode = 0;
                        activity.setTestProgress(75);
                    }
                    // When the last counter finishes, all three are set back to 255 before the end
                    // step is posted, and the loop returns.
                    if (activity.decorMode == 0) {
                        activity.statusBarMode = 255;
                        activity.navigationBarMode = 255;
                        activity.decorMode = 255;
                        activity.systemBarHidden = false;
                        activity.runOnUiThread(new ColorsTestTask(activity, 2));
                        return;
                    }
                    activity.runOnUiThread(new ColorsTestTask(activity, 3));
                    try {
                        // With 765 steps, the 8 ms pause alone adds about 6.1 seconds to a full
                        // sweep.
                        Thread.sleep(8L);
                    } catch (InterruptedException e) {
                        // An interrupt is logged, the interrupt status is restored and the sweep
                        // stops.
                        e.printStackTrace();
                        Logger2.error("ColorsTestActivity", "changeColors()", "InterruptedException: " + e);
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 2: {
                int initialValue = ColorsTestActivity.initialValue;
                Logger2.debug("ColorsTestActivity", "endTest()");

                View progressView = activity.progressBar;
                progressView.getClass();
                progressView.setVisibility(8);
                ProgressBar progressBar = activity.progressBar;
                progressBar.getClass();
                progressBar.setProgress(0);
                View coordinatorLayout = activity.coordinatorLayout;
                coordinatorLayout.getClass();
                // -1 is 0xFFFFFFFF, opaque white, which replaces the last swept color.
                coordinatorLayout.setBackgroundColor(-1);

                AppBarLayout resultHolder = activity.resultHolder;
                resultHolder.getClass();
                resultHolder.setVisibility(0);
                ImageView imageView = activity.resultImageView;
                imageView.getClass();
                imageView.setVisibility(0);

                activity.setProgress2(8);
                activity.showInstructions(activity.getString(R.string.tc_colors_validation));

                View actionView = activity.actionView;
                actionView.getClass();
                actionView.setVisibility(0);
                View constraintLayout = activity.constraintLayout;
                constraintLayout.getClass();
                constraintLayout.setVisibility(0);

                // This re-enables the buttons that setup disabled, so a result can now be chosen.
                activity.setButtonsEnabled(true, true, true);
                activity.setSystemBarVisible(true);
                activity.setSystemBarsHidden(false);
                return;
            }
            default: {
                ProgressBar progressBar2 = activity.progressBar;
                progressBar2.getClass();
                // Each paint step moves the bar by one out of 765.
                progressBar2.setProgress(progressBar2.getProgress() + 1);

                // The counters become red, green and blue in that order. For example, 128, 255 and
                // 255 give 0xFF80FFFF.
                int statusBarMode = activity.statusBarMode,
                        navigationBarMode = activity.navigationBarMode,
                        decorMode = activity.decorMode,
                        color = Color.rgb(statusBarMode, navigationBarMode, decorMode);

                View coordinatorLayout2 = activity.coordinatorLayout;
                coordinatorLayout2.getClass();
                coordinatorLayout2.setBackgroundColor(color);
                return;
            }
        }
    }
}
