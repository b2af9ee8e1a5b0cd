/*
 * Broadcast receiver for a hardware button test screen, with two behaviours chosen by kind. Kind 0
 * watches system-dialog close broadcasts and uses their reason extra to mark the home or
 * recent-apps button as working, reading and setting the activity's flags. Any other kind watches
 * screen on and off and records the power button test as passed when the screen turns on. All
 * state lives on the activity, so the receiver itself only reads and sets the activity's fields.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.syneto.diagnosticsservice.ui.HWBtnTestActivity;
import com.syneto.piceaconnector.enterprise.R;

public final class HwButtonReceiver extends BroadcastReceiver {
    public final int kind;
    public final HWBtnTestActivity activity;

    public HwButtonReceiver(HWBtnTestActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int i = this.kind;
        HWBtnTestActivity hWBtnTestActivity = this.activity;
        switch (i) {
            case 0:
                String logTag = hWBtnTestActivity.LOG_TAG;
                // getClass() makes a null intent fail with NullPointerException before the action
                // is read.
                intent.getClass();
                String action = intent.getAction();
                if (action != null && action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                    // Any close of system dialogs marks a dialog as showing and drops all pending
                    // handler callbacks and messages, before the reason is checked.
                    hWBtnTestActivity.dialogShowing = true;
                    hWBtnTestActivity.handler.removeCallbacksAndMessages(null);
                    String reason = intent.getStringExtra("reason");
                    if (reason != null) {
                        Logger2.d(logTag, "onReceive()", DebugLog2.concat("action: ", action, ", reason: ", reason));
                        if (reason.equals("homekey")) {
                            // While awaitingFocus is set, a home reason is ignored and the home
                            // test is not marked passed.
                            if (!hWBtnTestActivity.awaitingFocus) {
                                Logger2.d(logTag, "onReceive()", "Home button is OK.");
                                hWBtnTestActivity.homeButtonTestPassed = true;
                                // On Android 10 (API 29) and later only a toast is shown; older
                                // versions first call resumeActivity and then show a different
                                // toast.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Toast.makeText(hWBtnTestActivity, hWBtnTestActivity.getString(R.string.tc_hw_button_home_notification_android_q), Toast.LENGTH_LONG).show();
                                    return;
                                } else {
                                    hWBtnTestActivity.resumeActivity(hWBtnTestActivity);
                                    Toast.makeText(hWBtnTestActivity, hWBtnTestActivity.getString(R.string.tc_hw_button_home_notification), Toast.LENGTH_LONG).show();
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else if (reason.equals("recentapps")) {
                            Logger2.d(logTag, "onReceive()", "Menu button is OK.");
                            // Recent-apps counts as the menu button, and awaitingFocus is raised
                            // so a following home reason does not also count as a home press.
                            hWBtnTestActivity.awaitingFocus = true;
                            hWBtnTestActivity.menuButtonTestPassed = true;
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
                String screenLogTag = hWBtnTestActivity.LOG_TAG;
                intent.getClass();
                String action2 = intent.getAction();
                if (action2 != null && action2.equals("android.intent.action.SCREEN_ON")) {
                    Logger2.d(screenLogTag, "onReceive()", "Screen turned on");
                    Logger2.d(screenLogTag, "onReceive()", "Power button is OK.");
                    // Only SCREEN_ON records a result, with source SERVICE; SCREEN_OFF is only
                    // logged, so the power test passes once the screen comes back on.
                    hWBtnTestActivity.setButtonTestCaseResult(TestCaseType.TC_HWBTN_POWER, TestCaseResult.TCR_PASSED, ResultSource.SERVICE);
                    return;
                } else if (action2 != null && action2.equals("android.intent.action.SCREEN_OFF")) {
                    Logger2.d(screenLogTag, "onReceive()", "Screen turned off");
                    return;
                } else {
                    return;
                }
        }
    }
}
