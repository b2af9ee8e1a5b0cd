/*
 * Runs one deferred UI or test action chosen by kind, casting target to the type that kind expects
 * and passing value along. Kind 1 rebuilds the battery stress analysis list, kind 5 re-checks a
 * foldable rotation step, kind 6 animates the headset microphone progress bar, kind 8 reports a
 * font request error, and any other kind waits for a SIM to become active.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.syneto.diagnosticsservice.ui.BatteryStressTestActivity;
import com.syneto.diagnosticsservice.ui.HeadsetTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.lang.ref.Reference;
import java.util.LinkedHashMap;
import java.util.concurrent.Future;

public final class ActionRunnable implements Runnable {

    /**
     * Selects the branch in run(); target must be of the type that branch casts to, or run()
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * Fixes kind to 1, so the activity always goes to the battery stress branch; the string
     * argument is not stored.
     */
    public ActionRunnable(BatteryStressTestActivity activity, String s, int value) {
        this.kind = 1;
        this.target = activity;
        this.value = value;
    }

    public ActionRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int value = this.value;
        View view = null;
        Object obj = this.target;
        switch (kind) {
            case 1:
                BatteryStressTestActivity batteryStressTestActivity = (BatteryStressTestActivity) obj;
                // The list is rebuilt from scratch: first the ongoing-test warning, then the
                // start-level line formatted with value.
                batteryStressTestActivity.analyzeItems.clear();
                batteryStressTestActivity.analyzeAdapter.notifyDataSetChanged();
                Logger2.info("BatteryStressActivity", "showAnalyzeOngoingWarning()");
                // The warning text is built once with a trailing newline and kept in resultText,
                // so later runs reuse it.
                if (batteryStressTestActivity.resultText == null) {
                    Logger2.warning("BatteryStressActivity", "showAnalyzeOngoingWarning()", "mOngoingTestWarning == null");
                    batteryStressTestActivity.resultText = Strings.concat(batteryStressTestActivity.getString(R.string.tc_battery_stress_list_warning), "\n");
                }
                batteryStressTestActivity.analyzeItems.add(batteryStressTestActivity.resultText);
                batteryStressTestActivity.analyzeItems.add(DeviceHelper.fromHtmlCompat(batteryStressTestActivity.getString(R.string.tc_battery_stress_list_start_level, new Object[]{Integer.valueOf(value)})));
                return;
            case 5:
                FoldableWarningController foldableWarningController = (FoldableWarningController) obj;
                if (!foldableWarningController.finished && !foldableWarningController.stopped) {
                    FoldableStep pendingTarget = foldableWarningController.pendingTarget;
                    Checkpoint checkpoint;
                    LinkedHashMap linkedHashMap;
                    Integer num = null;
                    // Looks up the expected rotation for the pending step, keyed by its state as a
                    // string; any missing link in the chain leaves num null.
                    if (pendingTarget != null && (checkpoint = foldableWarningController.checkpoint) != null && (linkedHashMap = checkpoint.rotations) != null) {
                        num = (Integer) linkedHashMap.get(String.valueOf(pendingTarget.state));
                    }
                    // Only a known expected rotation that differs from value resets the step: the
                    // running test case is stopped, the pending target dropped, and the next check
                    // pushed 400 ms ahead on the uptime clock. Example: expected 1 and value 0
                    // resets; expected 0 and value 0 keeps the step.
                    if (!(pendingTarget == null || num == null || num.intValue() == value)) {
                        BaseTestCase testCase = foldableWarningController.currentTestCase;
                        if (testCase != null) {
                            testCase.stopTestCase();
                        }
                        foldableWarningController.currentTestCase = null;
                        foldableWarningController.pendingTarget = null;
                        foldableWarningController.nextCheckTime = SystemClock.uptimeMillis() + 400;
                    }
                    // Runs whether or not a reset happened, so every call on an unfinished,
                    // unstopped controller re-evaluates the fold state.
                    foldableWarningController.evaluateFoldState();
                    return;
                }
                return;
            case 6:
                HeadsetTestActivity headsetTestActivity = (HeadsetTestActivity) obj;
                // Max is set to peakCount first, so value is read on that scale; the bar then
                // eases from its current progress to value over 70 ms.
                headsetTestActivity.microphoneProgress.setMax(headsetTestActivity.peakCount);
                ObjectAnimator ofInt = ObjectAnimator.ofInt(headsetTestActivity.microphoneProgress, "progress", new int[]{value});
                ofInt.setDuration(70);
                ofInt.setInterpolator(new DecelerateInterpolator());
                ofInt.start();
                return;
            case 8:
                ((Objects2) obj).onFontRequestError(value);
                return;
            // Every kind other than 1, 5, 6 and 8 lands here, so target must then be a
            // SimCardTest.
            default:
                ((SimCardTest) obj).waitForSimActive(value);
                return;
        }
    }
}
