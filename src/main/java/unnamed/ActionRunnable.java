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

    public final int kind;
    public final Object target;
    public final int value;

    public ActionRunnable(BatteryStressTestActivity activity, String s, int value) {
        this.kind = 1;
        this.target = activity;
        this.value = value;
    }

    public ActionRunnable(Runnable runnable,int i) {
        this.kind = 0;
        this.value = i;
        this.target = runnable;
    }

    public ActionRunnable(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.value = i;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int value = this.value;
        View view = null;
        Object obj = this.target;
        switch (kind) {
            case 0:
                Runnable runnable = (Runnable) obj;
                android.os.Process.setThreadPriority(value);
                runnable.run();
                return;
            case 1:
                BatteryStressTestActivity batteryStressTestActivity = (BatteryStressTestActivity) obj;
                batteryStressTestActivity.analyzeItems.clear();
                batteryStressTestActivity.analyzeAdapter.notifyDataSetChanged();
                Logger2.info("BatteryStressActivity", "showAnalyzeOngoingWarning()");
                if (batteryStressTestActivity.resultText == null) {
                    Logger2.warning("BatteryStressActivity", "showAnalyzeOngoingWarning()", "mOngoingTestWarning == null");
                    batteryStressTestActivity.analyzeItems.add(batteryStressTestActivity.resultText = Strings.concat(batteryStressTestActivity.getString(R.string.tc_battery_stress_list_warning), "\n"));
                }
                batteryStressTestActivity.analyzeItems.add(DeviceHelper.fromHtmlCompat(batteryStressTestActivity.getString(R.string.tc_battery_stress_list_start_level, new Object[]{Integer.valueOf(value)})));
                return;
            case 2:
                AudioStream bufferedAudioStream = (AudioStream) obj;
                int oldSize = bufferedAudioStream.bufferSize;
                if (oldSize != value) {
                    int blockSize = bufferedAudioStream.blockSize;
                    bufferedAudioStream.bufferSize = (value / blockSize) * blockSize;
                    Objects2.debug("BufferedAudioStream", Strings.builderWith(oldSize, "Update buffer size from ", "").append(bufferedAudioStream.bufferSize).toString());
                    return;
                }
                return;
            case 3:
                ((CameraRequest2) obj).handle(value);
                return;
            case 4:
                TaskHandler taskHandler = (TaskHandler) obj;
                boolean isReset = taskHandler.isReset;
                MediaCodecWrapper codecWrapper = taskHandler.codec;
                if (isReset) {
                    Objects2.warn(codecWrapper.tag, "Receives input frame after codec is reset.");
                    return;
                }
                int stateIndex = DebugLog.stateIndex(codecWrapper.state);
                if (stateIndex == 0 || stateIndex == 7 || stateIndex == 8) {
                    return;
                }
                if (stateIndex == 1 || stateIndex == 2 || stateIndex == 3 || stateIndex == 4 || stateIndex == 5 || stateIndex == 6) {
                    codecWrapper.pendingInputs.offer(Integer.valueOf(value));
                    codecWrapper.processPending();
                    return;
                }
                Assertions.error("Unknown state: ".concat(DebugLog2.stateName(codecWrapper.state)));
                return;
            case 5:
                FoldableWarningController foldableWarningController = (FoldableWarningController) obj;
                if (!foldableWarningController.finished && !foldableWarningController.stopped) {
                    FoldableStep pendingTarget = foldableWarningController.pendingTarget;
                    Checkpoint checkpoint;
                    LinkedHashMap linkedHashMap;
                    Integer num = null;
                    if (pendingTarget != null && (checkpoint = foldableWarningController.checkpoint) != null && (linkedHashMap = checkpoint.rotations) != null) {
                        num = (Integer) linkedHashMap.get(String.valueOf(pendingTarget.state));
                    }
                    if (!(pendingTarget == null || num == null || num.intValue() == value)) {
                        BaseTestCase testCase = foldableWarningController.currentTestCase;
                        if (testCase != null) {
                            testCase.stopTestCase();
                        }
                        foldableWarningController.currentTestCase = null;
                        foldableWarningController.pendingTarget = null;
                        foldableWarningController.nextCheckTime = SystemClock.uptimeMillis() + 400;
                    }
                    foldableWarningController.evaluateFoldState();
                    return;
                }
                return;
            case 6:
                HeadsetTestActivity headsetTestActivity = (HeadsetTestActivity) obj;
                headsetTestActivity.microphoneProgress.setMax(headsetTestActivity.peakCount);
                ObjectAnimator ofInt = ObjectAnimator.ofInt(headsetTestActivity.microphoneProgress, "progress", new int[]{value});
                ofInt.setDuration(70);
                ofInt.setInterpolator(new DecelerateInterpolator());
                ofInt.start();
                return;
            case 7:
                VideoRecorder recorder = (VideoRecorder) obj;
                int previousState = recorder.sourceState;
                recorder.sourceState = value;
                if (previousState != value) {
                    Objects2.debug("Recorder", "Video source has transitioned to state: ".concat(Iterables.stateName(value)));
                    if (value != 3) {
                        if (value == 2) {
                            Future sourceTimeout = recorder.sourceTimeout;
                            if (sourceTimeout != null && sourceTimeout.cancel(false)) {
                                MediaCodecWrapper recorderCodec = recorder.codec;
                                if (recorderCodec != null) {
                                    VideoRecorder.releaseCodec(recorderCodec);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    } else if (recorder.activeRecording == null) {
                        PendingTask pendingStart = recorder.pendingStart;
                        if (pendingStart != null) {
                            if (!pendingStart.cancelled) {
                                pendingStart.cancelled = true;
                                Future future = pendingStart.future;
                                if (future != null) {
                                    future.cancel(false);
                                    pendingStart.future = null;
                                }
                            }
                            recorder.pendingStart = null;
                        }
                        recorder.startPending(false);
                        return;
                    } else {
                        recorder.sourceActive = true;
                        RecordingHandle recording = recorder.recording;
                        if (recording != null) {
                            recorder.finalizeRecording(recording, 4, null);
                            return;
                        }
                        return;
                    }
                } else {
                    Objects2.debug("Recorder", "Video source transitions to the same state: ".concat(Iterables.stateName(value)));
                    return;
                }
            case 8:
                ((Objects2) obj).onFontRequestError(value);
                return;
            case 9:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) obj;
                Reference reference = sideSheetBehavior.p;
                if (reference != null) {
                    view = (View) reference.get();
                }
                if (view != null) {
                    sideSheetBehavior.u(view, value, false);
                    return;
                }
                return;
            default:
                ((SimCardTest) obj).waitForSimActive(value);
                return;
        }
    }
}
