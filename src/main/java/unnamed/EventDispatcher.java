/*
 * For case 0, this Consumer drives CameraVideoTestActivity from CameraX VideoRecordEvents. It
 * reads and writes the activity's recordTimer, binding, recordingStopped and videoRecorder fields.
 * A Start event restarts the per-second tick timer. A Finalize event resets the record button and
 * closes the recording. It then either returns to the record view or shows the recorded video.
 * Events other than Start and Finalize are ignored.
 */
package unnamed;

import androidx.camera.video.Recording;
import androidx.camera.video.VideoRecordEvent;
import androidx.core.util.Consumer;

import com.syneto.diagnosticsservice.ui.CameraVideoTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.util.Timer;

/**
 * Routes by caseId. Target and value are cast to types fixed per case, so a mismatch throws
 * ClassCastException. Case 0 follows the video test's recording events; any other caseId does
 * nothing.
 */
public final class EventDispatcher implements Consumer {
    /**
     * Fixed at construction; 0 is the only value that has a branch.
     */
    public final int caseId;
    public final Object target;

    public EventDispatcher(Object target,int caseId){
        this.caseId=caseId;
        this.target=target;
    }

    @Override
    public final void accept(Object obj) {
        int caseId=this.caseId;
        Object target=this.target;
        switch (caseId){
            case 0: {
                CameraVideoTestActivity activity = (CameraVideoTestActivity) target;
                VideoRecordEvent event = (VideoRecordEvent) obj;

                if (event instanceof VideoRecordEvent.Start) {
                    TestLog.debug("CameraVideoTestActivity", "startTimer()", "starting timer");
                    TestLog.debug("CameraVideoTestActivity", "releaseTimer()", "Cancelling timer");
                    // Any earlier timer is cancelled and cleared before the new one is made, so a
                    // second Start doesn't leave two timers ticking. The new timer runs
                    // TimerTickTask first after 1000 ms and then every 1000 ms.
                    Timer timer = activity.recordTimer;
                    if (timer != null) {
                        timer.cancel();
                        activity.recordTimer = null;
                    }
                    (activity.recordTimer = new Timer()).schedule(new TimerTickTask(activity, 0), 1000L, 1000L);
                } else if (event instanceof VideoRecordEvent.Finalize) {
                    CameraVideoBinding binding = activity.binding;
                    // A null binding is reported through throwUninitialized, and throw null ends
                    // the branch in case that call returns.
                    if (binding == null) {
                        NullChecks.throwUninitialized("binding");
                        throw null;
                    }
                    binding.recordButton.setImageDrawable(activity.getDrawable(R.drawable.ic_capture));
                    // The flag is read and then reset at once, so it affects only this one
                    // Finalize event.
                    boolean minimized = activity.recordingStopped;
                    activity.recordingStopped = false;
                    Recording recording = activity.videoRecorder;
                    // The recording is closed and dropped before the outcome is checked, so every
                    // Finalize leaves no recording held.
                    if (recording != null) {
                        recording.close();
                    }
                    activity.videoRecorder = null;
                    VideoRecordEvent.Finalize finalizeEvent = (VideoRecordEvent.Finalize) event;
                    int error = finalizeEvent.getError();
                    // An error code or a minimized app both lead back to the record view, but only
                    // a non-zero error files a MAJOR issue and finishes the test as a failure. For
                    // example, error 0 with minimized true only logs the cancellation and shows
                    // the record view.
                    if (error != 0 || minimized) {
                        if (minimized) {
                            TestLog.debug("CameraVideoTestActivity", "captureVideo()",
                                    "Video capture cancelled because app was minimized");
                        }
                        if (error != 0) {
                            TestLog.error("CameraVideoTestActivity", "captureVideo()",
                                    "Video capture ends with error: " + error);
                            activity.createIssue(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MAJOR, null);
                            activity.finishTestCase(TestCaseResult.TCR_FAILURE, ResultSource.SERVICE);
                        }
                        Recording currentRecording = activity.videoRecorder;
                        if (currentRecording != null) {
                            currentRecording.close();
                        }
                        activity.videoRecorder = null;
                        activity.showRecordView();
                    } else {
                        // Only error 0 with no minimize reaches this branch; it logs the output
                        // URI and shows the video view.
                        TestLog.debug("CameraVideoTestActivity", "captureVideo()",
                                "Video capture succeeded: " + finalizeEvent.getOutputResults().getOutputUri());
                        activity.showVideoView();
                    }
                }
                break;
            }
        }
    }
}
