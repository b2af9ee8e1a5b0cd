package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syneto.diagnosticsservice.ui.BatteryStressTestActivity;
import com.syneto.diagnosticsservice.ui.CameraVideoTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Handles three kinds of click, chosen by mode: 0 and 1 are the Cancel and OK buttons of the
 * battery-saving warning, and any other value is the camera record button. extra holds a
 * Function0 for modes 0 and 1 and a CameraVideoBinding for the record button.
 */
public final class ActivityClickListener implements View.OnClickListener {

    public final int mode;
    public final TestBaseActivity target;
    public final Object extra;

    public ActivityClickListener(TestBaseActivity target, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                BatteryStressTestActivity activity = (BatteryStressTestActivity) this.target;
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) this.extra;
                Logger2.d("BatteryStressActivity", "showBatterySavingWarningMessage()",
                        "Cancel clicked, Build version SDK > 22");
                // Opens the battery saver settings and keeps the callback. Setting
                // pendingPowerCheck lets the activity run the check when the user comes back,
                // instead of invoking the callback now.
                activity.startActivity(new Intent("android.settings.BATTERY_SAVER_SETTINGS"));
                activity.warningListener = callback;
                activity.pendingPowerCheck = true;
                return;
            }
            case 1: {
                BatteryStressTestActivity activity = (BatteryStressTestActivity) this.target;
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) this.extra;
                Logger2.d("BatteryStressActivity", "showBatterySavingWarningMessage()", "OK clicked");
                // Clears the pending flag so a later return to the activity does not run the check
                // again, then invokes the callback at once.
                activity.pendingPowerCheck = false;
                callback.invoke();
                return;
            }
            default: {
                CameraVideoTestActivity activity = (CameraVideoTestActivity) this.target;
                CameraVideoBinding binding = (CameraVideoBinding) this.extra;
                Logger2.d("CameraVideoTestActivity", "setupListeners()", "User clicked on the record button.");
                long currentTimeMillis = System.currentTimeMillis();
                // Ignore clicks that come within a second of the previous one
                if (currentTimeMillis - activity.recordStartTime > 1000L) {
                    binding.recordButton.setImageDrawable(activity.getDrawable(R.drawable.ic_stop));
                    // The time is stored only for accepted clicks, so clicks that keep coming
                    // within a second of it are all ignored.
                    activity.recordStartTime = currentTimeMillis;
                    ScanSession session = activity.cameraSelector;
                    if (session != null
                            && DeviceHelper.checkPermissionAppOp(activity, "android.permission.RECORD_AUDIO") != -1) {
                        CloseableRecorder current = activity.videoRecorder;
                        RecordingEntry existing = null;
                        // A non-null videoRecorder means a recording was started by the previous
                        // accepted click, so this click stops it.
                        if (current != null) {
                            current.close();
                            activity.videoRecorder = null;
                        } else {
                            // Locale.US keeps the digits in the file name ASCII on every device
                            // locale. Millisecond precision keeps names apart across clicks.
                            String timestamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                                    .format(System.currentTimeMillis());
                            File cacheDir = activity.getExternalCacheDir();
                            // getExternalCacheDir returns null when shared storage is not
                            // available, so recordings fall back to the internal cache.
                            if (cacheDir == null) {
                                cacheDir = activity.getCacheDir();
                            }

                            File file = activity.videoFile = new File(cacheDir, TextUtil.concat(timestamp, ".mp4"));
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
                }
                return;
            }
        }
    }
}
