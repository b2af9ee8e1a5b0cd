/*
 * Receives broadcasts for a hardware-button test screen and records on the activity which button
 * worked. With kind 0 it watches system-dialog close broadcasts: a home-key reason marks a pending
 * result for the home test and shows a notice, and a recent-apps reason marks a pending result for
 * the menu test. Any other kind watches screen on and off, and a screen-on during the power test
 * reports a pass. Every branch only reads and writes flags and calls owned by the activity, so the
 * activity's own checks of those flags decide what happens afterwards.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.syneto.diagnosticsservice.ui.HWBtnTestCaseActivity;
import com.syneto.piceaconnector.enterprise.R;

public final class HardwareButtonReceiver extends BroadcastReceiver {
    public final int kind;
    public final HWBtnTestCaseActivity activity;

    public HardwareButtonReceiver(HWBtnTestCaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int kind2 = this.kind;
        HWBtnTestCaseActivity activity2 = this.activity;
        // Kind is fixed at construction, so one instance serves only one of the two broadcast
        // families.
        switch (kind2) {
            case 0:
                String logTag = activity2.LOG_TAG;
                String action = intent.getAction();
                if (action != null && action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                    // These two steps run for every dialog-close broadcast, before the reason is
                    // checked, so any handler callbacks already posted are cancelled whatever the
                    // reason turns out to be.
                    activity2.dialogShowing = true;
                    activity2.handler.removeCallbacksAndMessages(null);
                    String reason = intent.getStringExtra("reason");
                    if (reason != null) {
                        Logger2.d(logTag, "onReceive()", StringConcat.of("action: ", action, ", reason: ", reason));
                        if (reason.equals("homekey")) {
                            // Nothing is marked if a result was already submitted, if the current
                            // test is not the home test, or if finishing was already requested.
                            if (!(activity2.resultSubmitted || activity2.testCase != TestCaseType.TC_HWBTN_HOME || activity2.finishRequested)) {
                                Logger2.d(logTag, "onReceive()", "Home button is OK.");
                                activity2.pendingResult = true;
                                // Below API 29 the stop timer is started as well, and a different
                                // notification text is shown.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    activity2.resumeActivity(activity2);
                                    Toast.makeText(activity2, activity2.getString(R.string.tc_hw_button_home_notification), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                Toast.makeText(activity2, activity2.getString(R.string.tc_hw_button_home_notification_android_q), Toast.LENGTH_LONG).show();
                                return;
                            }
                            return;
                        } else if (reason.equals("recentapps")) {
                            // resultSubmitted is set on every recent-apps close, whatever the
                            // test, and this later blocks the home-key branch from marking a
                            // result.
                            activity2.resultSubmitted = true;
                            if (activity2.testCase == TestCaseType.TC_HWBTN_MENU && !activity2.finishRequested) {
                                Logger2.d(logTag, "onReceive()", "Menu button is OK.");
                                activity2.pendingResult = true;
                                return;
                            }
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                String screenLogTag = activity2.LOG_TAG;
                String action2 = intent.getAction();
                if (action2 != null && action2.equals("android.intent.action.SCREEN_ON")) {
                    Logger2.d(screenLogTag, "onReceive()", "Screen turned on");
                    if (activity2.testCase == TestCaseType.TC_HWBTN_POWER && !activity2.finishRequested) {
                        // The flag is set before the pass is reported, so a second screen-on
                        // broadcast falls through the check and does not report again.
                        activity2.finishRequested = true;
                        Logger2.d(screenLogTag, "onReceive()", "Power button is OK.");
                        activity2.showResult(TestCaseResult.TCR_PASSED, ResultSource.SERVICE);
                        return;
                    }
                    return;
                } else if (action2 != null && action2.equals("android.intent.action.SCREEN_OFF")) {
                    // Screen-off is only logged; no test state changes.
                    Logger2.d(screenLogTag, "onReceive()", "Screen turned off");
                    return;
                } else {
                    return;
                }
        }
    }
}
