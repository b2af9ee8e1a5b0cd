package unnamed;

import android.net.Uri;

import com.syneto.diagnosticsservice.ui.CameraVideoTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * Routes by caseId. Target and value are cast to types fixed per case, so a mismatch throws
 * ClassCastException.
 */
public final class EventDispatcher implements ValueConsumer {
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
                RecordEvent event = (RecordEvent) obj;

                // Any running timer is cancelled first, so only one ticks, firing after one second
                // and then every second.
                if (event instanceof RecordStartEvent) {
                    TestLog.debug("CameraVideoTestActivity", "startTimer()", "starting timer");
                    TestLog.debug("CameraVideoTestActivity", "releaseTimer()", "Cancelling timer");
                    Timer timer = activity.timer;
                    if (timer != null) {
                        timer.cancel();
                        activity.timer = null;
                    }
                    (activity.timer = new Timer()).schedule(new TimerTickTask(activity, 0), 1000L, 1000L);
                } else if (event instanceof RecordFinalizeEvent) {
                    CameraVideoTestBinding binding = activity.binding;
                    if (binding == null) {
                        // Binding must be set by now; throw null ends the path if the call
                        // returns.
                        Objects2.throwUninitialized("binding");
                        throw null;
                    }
                    binding.captureButton.setImageDrawable(activity.getDrawable(R.drawable.ic_capture));
                    // Read before the reset, since it decides whether this finish counts as a
                    // cancellation.
                    boolean minimized = activity.minimized;
                    activity.minimized = false;
                    VideoRecording recording = activity.recording;
                    if (recording != null) {
                        recording.close();
                    }
                    activity.recording = null;
                    RecordFinalizeEvent finalizeEvent = (RecordFinalizeEvent) event;
                    int error = finalizeEvent.error;
                    // An error or minimizing both take the failure path; only an error also
                    // reports an issue and finishes with failure.
                    if (error != 0 || minimized) {
                        if (minimized) {
                            TestLog.debug("CameraVideoTestActivity", "captureVideo()",
                                    "Video capture cancelled because app was minimized");
                        }
                        if (error != 0) {
                            TestLog.error("CameraVideoTestActivity", "captureVideo()",
                                    "Video capture ends with error: " + error);
                            activity.reportIssue(TestIssue.TI_OPERATING_SYSTEM_API_ERROR, IssueSeverity.MAJOR, null);
                            activity.finishWithResult(TestCompletionResult.TCR_FAILURE, ResultSource.SERVICE);
                        }
                        VideoRecording currentRecording = activity.recording;
                        if (currentRecording != null) {
                            currentRecording.close();
                        }
                        activity.recording = null;
                        activity.onCaptureFailed();
                    } else {
                        TestLog.debug("CameraVideoTestActivity", "captureVideo()",
                                "Video capture succeeded: " + finalizeEvent.outputResults.outputUri);
                        activity.onCaptureSucceeded();
                    }
                }
                break;
            }
            case 1:
                ((OutputUriHolder)target).outputUri=(Uri)obj;
                break;

            case 2: {
                Map localMap=(Map)target;
                RotationInfo rotationInfo=(RotationInfo)obj;

                for (Map.Entry entry: (Set<Map.Entry>)localMap.entrySet()){

                    // Rotation is taken relative to each target and negated when mirrored.
                    // Example: device 90, target 270 gives -180, or 180 mirrored, before
                    // normalizing.
                    int distance=rotationInfo.degrees-
                            ((OutputTarget)entry.getKey()).rotation;

                    if (((OutputTarget)entry.getKey()).mirrored){
                        distance=-distance;
                    }

                    int startVal=RectUtil.normalizeDegrees(distance);
                    RotationReceiver receiver=(RotationReceiver)entry.getValue();
                    // Each receiver is updated through a post to the main thread, not called
                    // directly.
                    MainThreadRunner.post(
                            new RotationUpdate(receiver
                            ,startVal,-1,1));
                }

                break;
            }
            case 3: {
                SurfaceReleaseListener listener=(SurfaceReleaseListener)target;

                Objects2.logDebug("SurfaceViewImpl", "Safe to release surface.");

                // Listener may be null; the log line is written either way.
                if (listener!=null){
                    listener.onSurfaceReleased();
                }


                break;
            }
            case 4:
                ((SurfaceResultHandler)target).handle((SurfaceResult)obj);
                break;

            case 5: {

                EncoderSession session=(EncoderSession)target;

                Objects2.logDebug("VideoEncoderSession",
                        "Surface can be closed: "+((SurfaceResult)obj).surface);
                // Order matters: the surface is cleared, then the completer gets releaseResult,
                // then finishRelease runs.
                session.activeSurface=null;


                session.releaseCompleter.complete(session.releaseResult);
                session.finishRelease();


                break;
            }
            // Any caseId outside 0 to 5 treats target as a StateObserver.
            default:
                ((StateObserver) target).onUpdate((StateUpdate)obj);

                break;
        }
    }

}
