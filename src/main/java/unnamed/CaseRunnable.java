package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.syneto.diagnosticsservice.ui.HWBtnTestCaseActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.util.List;

/**
 * Work of the single hardware button screen. kind 1 builds its UI and registers the receiver its
 * button needs (screen on/off for power, system dialogs for home and menu); kind 0 runs after the
 * app was left and tells from the top task whether home (another app on top) or menu (this app
 * still on top) was pressed, marking the result pending for onResume.
 */
public final class CaseRunnable implements Runnable {
    public final HWBtnTestCaseActivity activity;
    public final int kind;

    public CaseRunnable(HWBtnTestCaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        HWBtnTestCaseActivity activity = this.activity;
        if (kind == 0) {
            ActivityManager activityManager = (ActivityManager) activity.getSystemService("activity");
            if (activityManager == null) {
                return;
            }
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (runningTasks == null || runningTasks.isEmpty() || runningTasks.get(0).topActivity == null) {
                return;
            }
            ComponentName topActivity = runningTasks.get(0).topActivity;
            boolean ownApp = topActivity.getClassName().contains("syneto");
            if ((activity.testCase == TestCaseType.TC_HWBTN_HOME && !ownApp)
                    || (activity.testCase == TestCaseType.TC_HWBTN_MENU && ownApp)) {
                Logger2.d(activity.LOG_TAG, "checkLeave()", activity.testCase + " is OK.");
                activity.pendingResult = true;
            }
            return;
        }
        Logger2.trace(activity.LOG_TAG, "setupUi()");
        activity.inflateActionView(R.layout.common_test_case_layout);
        ((ImageView) activity.findViewById(R.id.test_case_icon_image_view))
                .setImageResource(TestImageResolver.getIconResId(activity.testCase));
        activity.setTestCaseInstructions2(activity.getString(R.string.tc_hw_button_instructions,
                DeviceUtils.getTestCaseName(activity.testCase, activity)));
        activity.showInstructions(activity.getString(R.string.action_fail_if_component_malfunction));
        if (activity.testCase == TestCaseType.TC_HWBTN_POWER) {
            IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.SCREEN_OFF");
            ContextCompat.registerReceiver(activity, activity.screenStateReceiver, filter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        } else if (activity.testCase == TestCaseType.TC_HWBTN_HOME
                || activity.testCase == TestCaseType.TC_HWBTN_MENU) {
            ContextCompat.registerReceiver(activity, activity.dialogDismissReceiver,
                    new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        activity.setHelpTitle(activity.getString(R.string.ts_hw_buttons_help_instructions));
        activity.setHelpDescription(activity.getString(R.string.ts_hw_buttons_help_additional_information));
        activity.setHelpTips(activity.getString(R.string.ts_hw_buttons_test_help_tips));
        ((MaterialButton) activity.findViewById(R.id.btn_image_failure))
                .setOnClickListener(new ClickListener(activity, 9));
        activity.setButtonsEnabled(false, true, false);
    }
}
