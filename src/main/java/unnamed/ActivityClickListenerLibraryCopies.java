package unnamed;

import android.content.Context;

import com.syneto.diagnosticsservice.ui.CameraVideoTestActivity;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Lines moved out of ActivityClickListener's record-button branch (mode 2): an inlined copy of
 * CameraX's Recorder.prepareRecording(...).start(...) internals (pending recording under the
 * recorder's lock, state switch, finalize on a failed prepare) under renamed names. The branch now
 * calls that public API; nothing else uses these lines. Not built.
 */
final class ActivityClickListenerLibraryCopies {

    /** The record button's start of a recording into file, as inlined in the first commit. */
    static void startRecording(CameraVideoTestActivity activity, ScanSession session, File file) {
        RecordingEntry existing = null;
        FileOutputSpec outputSpec = new FileOutputSpec(new FileOutputConfig(0L, 0L, file));
        VideoRecorder recorder = (VideoRecorder) session.getOutput();
        Context context = ContextHelper.wrap(activity);
        // Throws here rather than recording without audio when the wrapped
        // context lacks RECORD_AUDIO.
        if (DeviceHelper.checkPermissionAppOp(context, "android.permission.RECORD_AUDIO") == -1) {
            throw new SecurityException("Attempted to enable audio for recording but application does not have RECORD_AUDIO permission granted.");
        }

        RecorderSpec spec = ((SpecHolder) VideoRecorder.currentValue(recorder.specSource)).spec;
        Executor executor = Objects2.getMainExecutor(activity);
        EventDispatcher listener = new EventDispatcher(activity, 0);
        IOException error;
        long recordingId;
        int errorCode;
        synchronized (recorder.lock) {
            // The id is taken under the lock, so every start attempt gets its
            // own id, including one that fails or is refused.
            recordingId = recorder.recordingCounter + 1L;
            recorder.recordingCounter = recordingId;
            switch (recorder.state.ordinal()) {
                case 0:
                case 3:
                case 6:
                case 7:
                // Only these states accept a new pending recording. The block
                // always ends in break, so it never falls into cases 1 and 2.
                case 8: {
                    RecorderState state = recorder.state;
                    RecorderState idling = RecorderState.IDLING;
                    if (state == idling) {
                        DeviceHelper.checkState("Expected recorder to be idle but a recording is either pending or in progress.",
                                recorder.activeRecording == null && recorder.pendingRecording == null);
                    }

                    // The value stays 5 only when prepare throws, and then the
                    // code after the lock finalizes the recording with it.
                    errorCode = 5;
                    try {
                        RecordingEntry entry = new RecordingEntry(outputSpec, executor, listener, recordingId);
                        entry.audioMuted.set(false);
                        entry.prepare(context, recorder.recordingConfig);
                        recorder.pendingRecording = entry;
                        RecorderState currentState = recorder.state;
                        if (currentState == idling) {
                            recorder.setState(RecorderState.PENDING_RECORDING);
                            // From idle, task 0 is scheduled. From ERROR, task 1
                            // is scheduled. From any other accepting state, only
                            // the state moves to PENDING_RECORDING.
                            recorder.sequentialExecutor.execute(new RecorderTask(recorder, 0));
                            errorCode = 0;
                            error = null;
                            break;
                        }

                        if (currentState == RecorderState.ERROR) {
                            recorder.setState(RecorderState.PENDING_RECORDING);
                            recorder.sequentialExecutor.execute(new RecorderTask(recorder, 1));
                            errorCode = 0;
                            error = null;
                            break;
                        }

                        recorder.setState(RecorderState.PENDING_RECORDING);
                        errorCode = 0;
                        error = null;
                        break;
                    } catch (IOException e) {
                        error = e;
                        break;
                    }
                }
                case 1:
                case 2:
                    // A pending recording, in states 1 and 2, or an active
                    // one, in states 4 and 5, is reported as existing. That
                    // refuses the new start.
                    existing = recorder.pendingRecording;
                    error = null;
                    errorCode = 0;
                    break;
                case 4:
                case 5:
                    existing = recorder.activeRecording;
                    error = null;
                    errorCode = 0;
                    break;
                default:
                    errorCode = 0;
                    error = null;
                    break;
            }
        }

        // This runs after the lock is released. A failed prepare yields a
        // recorder already marked finalized, so the caller still gets an
        // object to close.
        if (existing == null) {
            CloseableRecorder recording;
            if (errorCode != 0) {
                Objects2.logWarning("Recorder",
                        "Recording was started when the Recorder had encountered error " + error);
                RecordingEntry failedEntry = new RecordingEntry(outputSpec, executor, listener, recordingId);
                failedEntry.audioMuted.set(false);
                recorder.finalizeRecording(failedEntry, errorCode);
                recording = new CloseableRecorder(recorder, recordingId, outputSpec, true);
            } else {
                recording = new CloseableRecorder(recorder, recordingId, outputSpec, false);
            }

            // Keeping the recorder makes the next accepted click take the stop
            // branch.
            activity.videoRecorder = recording;
        } else {
            StateChecks.fail("A recording is already in progress. Previous recordings must be stopped before a new recording can be started.");
        }
    }
}
