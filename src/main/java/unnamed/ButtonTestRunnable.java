/*
 * Runs one of several follow-up steps for the hardware button test screen, picked by the mode
 * given at construction, and is typically posted to run later on the activity. Modes 0 and any
 * unknown mode close the screen. Mode 2 clears the activity's awaitingFocus flag. Mode 3 looks at
 * the current top task and sets the Home and Menu pass flags on the activity. Mode 1 reads those
 * flags and the screen-off flag and reports each one that is set as a passed result.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;

import com.syneto.diagnosticsservice.ui.HWBtnTestActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own beyond the mode and activity, so the same activity can be given
 * several of these with different modes.
 */
public final class ButtonTestRunnable implements Runnable {
    /**
     * Selects the branch in run(): 0 finishes unless already finishing, 1 reports results, 2
     * clears awaitingFocus, 3 inspects the top task, and anything else finishes unconditionally.
     */
    public final int mode;
    public final HWBtnTestActivity activity;

    public ButtonTestRunnable(HWBtnTestActivity hwBtnTestActivity, int n) {
        this.mode = n;
        this.activity = hwBtnTestActivity;
    }

    @Override
    public final void run() {
        int n = this.mode;
        TestCaseType testCaseType = TestCaseType.TC_HWBTN_MENU;
        TestCaseType testCaseType2 = TestCaseType.TC_HWBTN_HOME;
        HWBtnTestActivity hwBtnTestActivity = this.activity;
        switch (n) {
            // Unknown modes call finish() without the isFinishing() check and without logging,
            // unlike mode 0.
            default: {
                int defaultCode = HWBtnTestActivity.DEFAULT_CODE;
                hwBtnTestActivity.finish();
                return;
            }
            case 3: {
                int defaultCode = HWBtnTestActivity.DEFAULT_CODE;
                try {
                    Object systemService = hwBtnTestActivity.getSystemService("activity");
                    ArrayList selectedTestCases = hwBtnTestActivity.testCases;
                    // getSystemService can return null or an unexpected type, so the cast is
                    // guarded and the check simply stops when no ActivityManager is available.
                    ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager)systemService : null;
                    if (activityManager == null) return;
                    // Asks for at most one task, the most recent, which is the one the user is
                    // looking at now.
                    List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                    runningTasks.getClass();
                    // With no task returned, neither flag changes and the method returns normally.
                    if (!runningTasks.isEmpty()) {
                        Object object = runningTasks.get(0);
                        object.getClass();
                        ComponentName topActivity = ((ActivityManager.RunningTaskInfo)object).topActivity;
                        if (topActivity == null) return;
                        // Leaving the app counts as a Home press
                        if (selectedTestCases.contains(testCaseType2)) {
                            String className = topActivity.getClassName();
                            className.getClass();
                            // A top activity whose class name lacks "syneto" means another app is
                            // in front, so the Home check passes; it is checked only if Home was
                            // among the selected test cases.
                            if (!StringUtils.contains(className, "syneto", false)) {
                                hwBtnTestActivity.homeButtonTestPassed = true;
                            }
                        }
                        if (selectedTestCases.contains(testCaseType)) {
                            String className = topActivity.getClassName();
                            className.getClass();
                            // The opposite rule applies to Menu: the flag is set only while one of
                            // the app's own activities, with "syneto" in its class name, stays on
                            // top.
                            if (StringUtils.contains(className, "syneto", false)) {
                                hwBtnTestActivity.menuButtonTestPassed = true;
                            }
                        }
                    }
                    return;
                }
                catch (Exception exception) {
                    // task lookup is best effort
                }
                return;
            }
            case 2: {
                hwBtnTestActivity.awaitingFocus = false;
                return;
            }
            // Each flag is checked on its own, so one run can report up to three passed results,
            // all with the SERVICE source.
            case 1: {
                boolean screenTurnedOff = hwBtnTestActivity.screenTurnedOff;
                String logTag = hwBtnTestActivity.LOG_TAG;
                ResultSource resultSource = ResultSource.SERVICE;
                TestCaseResult testCaseResult = TestCaseResult.TCR_PASSED;
                if (screenTurnedOff) {
                    Logger2.logMethod(logTag, "onResume()", "screen is turned off, Power button test passed");
                    hwBtnTestActivity.setButtonTestCaseResult(TestCaseType.TC_HWBTN_POWER, testCaseResult, resultSource);
                }
                if (hwBtnTestActivity.homeButtonTestPassed) {
                    Logger2.logMethod(logTag, "onResume()", "mHomeButtonTestPassed, Home button test passed");
                    hwBtnTestActivity.setButtonTestCaseResult(testCaseType2, testCaseResult, resultSource);
                }
                if (hwBtnTestActivity.menuButtonTestPassed) {
                    Logger2.logMethod(logTag, "onResume()", "mMenuButtonTestPassed, Menu button test passed");
                    hwBtnTestActivity.setButtonTestCaseResult(testCaseType, testCaseResult, resultSource);
                }
                return;
            }
            // Mode 0 has no body and falls through to the code after the switch.
            case 0: 
        }
        int defaultCode = HWBtnTestActivity.DEFAULT_CODE;
        // Skipping finish() and the log line when already finishing avoids closing the screen
        // twice.
        if (hwBtnTestActivity.isFinishing()) {
            return;
        }
        Logger2.log(hwBtnTestActivity.LOG_TAG, "finish activity");
        hwBtnTestActivity.finish();
    }
}
