/*
 * Runs one action on a TouchScreenTestActivity, picked by type: type 1 ends a timed-out touch
 * screen test, and every other type calls setupUi. Case 1 stops the test, shows the system bars
 * and restores the base layout. It then runs setupUi through a type-2 runnable and shows the
 * timeout and retry-or-fail instructions with buttons enabled.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.syneto.diagnosticsservice.ui.TouchScreenTestActivity;
import com.syneto.piceaconnector.enterprise.R;


public final class TimeoutRunnable implements Runnable {
   public final int type;
   public final TouchScreenTestActivity activity;

   public TimeoutRunnable(TouchScreenTestActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch (this.type) {
         case 0:
            this.activity.setupUi();
            return;
         case 1:
            TouchScreenTestActivity activity = this.activity;
            Logger2.d(activity.logTag21, "testTimedOut()", "touch screen test timed out");
            activity.testRunning = false;
            activity.setSystemBarsHidden(false);
            activity.setContentView(activity.baseCoordinatorLayout);
            // Type 2 calls setupUi; runOnUiThread runs it at once on the UI thread, otherwise
            // posts it there.
            activity.runOnUiThread(new TimeoutRunnable(activity, 2));
            Window window = activity.getWindow();
            View decorView = activity.getWindow().getDecorView();
            // Status bars are shown again through the insets controller, in addition to
            // setSystemBarsHidden(false).
            new WindowInsetsControllerCompat(window, decorView).show(WindowInsetsCompat.Type.statusBars());
            View selectionsLayout7 = activity.selectionsLayout7;
            // getClass() throws NullPointerException here if the layout field is null, before
            // setVisibility is reached.
            selectionsLayout7.getClass();
            selectionsLayout7.setVisibility(View.VISIBLE);
            activity.setTestCaseInstructions2(activity.getString(R.string.test_has_timed_out));
            activity.showInstructions(activity.getString(R.string.action_retry_or_fail));
            activity.setButtonsEnabled(true, true, false);
            return;
         case 2:
            this.activity.setupUi();
            return;
         case 3:
            this.activity.setupUi();
            return;
         // Unknown types fall back to setupUi, like 0, 2 and 3.
         default:
            this.activity.setupUi();
            return;
      }
   }
}
