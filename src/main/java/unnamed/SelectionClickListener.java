package unnamed;

import android.view.View;

import com.syneto.diagnosticsservice.ui.HeadsetTestActivity;

/**
 * Click listener of the headset screen. kinds 2 to 6 are the button-count choices 0 to 4; kind 1
 * (pass) moves on to the next phase; kind 0 (fail) records the failed part as an issue and moves
 * on, or, with no headset detected, ends the test.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final HeadsetTestActivity activity;
    public final int kind;

    public SelectionClickListener(HeadsetTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        HeadsetTestActivity activity = this.activity;
        if (kind >= 2) {
            activity.buttonCountSelected(view);
            return;
        }
        if (activity.finishRequested) {
            return;
        }
        if (kind == 1) {
            activity.nextTestPhase();
            return;
        }
        HwTestComponent phase = activity.testPhase;
        Logger2.debug(activity.logTag11, "onClick()", "User clicked on the fail button, phase = " + phase);
        if (phase == HwTestComponent.CONNECTION) {
            activity.createIssue(ErrorCode.TI_HEADSET_NOT_DETECTED, Severity.MAJOR, null);
            activity.finishTestCase();
            return;
        }
        ErrorCode issue;
        if (phase == HwTestComponent.RIGHT_SPEAKER) {
            issue = ErrorCode.TI_DEVICE_RIGHT_SPEAKER_BROKEN;
        } else if (phase == HwTestComponent.LEFT_SPEAKER) {
            issue = ErrorCode.TI_DEVICE_LEFT_SPEAKER_BROKEN;
        } else if (phase == HwTestComponent.MICROPHONE) {
            issue = ErrorCode.TI_DEVICE_MICROPHONE_NOT_TESTED;
        } else {
            issue = ErrorCode.TI_HARDWARE_BUTTON_PRESS_NOT_DETECTED;
        }
        activity.createIssue(issue, Severity.MAJOR, null);
        activity.nextTestPhase();
    }
}
