package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.syneto.diagnosticsservice.ui.TouchScreenTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.io.File;

/**
 * One runnable type for several actions on the touch screen test activity, chosen by type.
 */
public final class TimeoutRunnable implements Runnable {
   public final int type;
   public final TouchScreenTestActivity activity;

   public TimeoutRunnable(TouchScreenTestActivity touchScreenTestActivity, int i) {
      this.type = i;
      this.activity = touchScreenTestActivity;
   }

   @Override
   public final void run() {
      // Every type except 1, including unknown values, only calls setupUi.
      switch (this.type) {
         case 0:
            TouchScreenTestActivity touchScreenTestActivity = this.activity;
            File file = TouchScreenTestActivity.resultFile;
            touchScreenTestActivity.setupUi();
            return;
         case 1:
            TouchScreenTestActivity touchScreenTestActivity2 = this.activity;
            File file2 = TouchScreenTestActivity.resultFile;
            Logger2.d(touchScreenTestActivity2.logTag21, "testTimedOut()", "touch screen test timed out");
            // Marks the test as stopped before the screen is rebuilt for the timeout result.
            touchScreenTestActivity2.testRunning = false;
            touchScreenTestActivity2.setSystemBarsHidden(false);
            touchScreenTestActivity2.setContentView(touchScreenTestActivity2.baseCoordinatorLayout);
            // runOnUiThread runs this at once when already on the UI thread, so setupUi finishes
            // before the insets, layout and buttons below change; from another thread it is queued
            // and runs later.
            touchScreenTestActivity2.runOnUiThread(new TimeoutRunnable(touchScreenTestActivity2, 2));
            Window window = touchScreenTestActivity2.getWindow();
            View decorView = touchScreenTestActivity2.getWindow().getDecorView();
            new WindowInsetsControllerCompat(window, decorView).show(WindowInsetsCompat.Type.statusBars());
            View selectionsLayout7 = touchScreenTestActivity2.selectionsLayout7;
            selectionsLayout7.getClass();
            // 0 is View.VISIBLE.
            selectionsLayout7.setVisibility(0);
            touchScreenTestActivity2.setTestCaseInstructions2(touchScreenTestActivity2.getString(R.string.test_has_timed_out));
            touchScreenTestActivity2.showInstructions(touchScreenTestActivity2.getString(R.string.action_retry_or_fail));
            // Set last, after the timeout text and the retry-or-fail instruction are shown.
            touchScreenTestActivity2.setButtonsEnabled(true, true, false);
            return;
         case 2:
            TouchScreenTestActivity touchScreenTestActivity3 = this.activity;
            File file3 = TouchScreenTestActivity.resultFile;
            touchScreenTestActivity3.setupUi();
            return;
         case 3:
            TouchScreenTestActivity touchScreenTestActivity4 = this.activity;
            File file4 = TouchScreenTestActivity.resultFile;
            touchScreenTestActivity4.setupUi();
            return;
         default:
            TouchScreenTestActivity touchScreenTestActivity5 = this.activity;
            File file5 = TouchScreenTestActivity.resultFile;
            touchScreenTestActivity5.setupUi();
            return;
      }
   }
}
