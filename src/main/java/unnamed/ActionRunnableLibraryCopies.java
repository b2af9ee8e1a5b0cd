package unnamed;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.concurrent.Future;

/**
 * Branches moved out of ActionRunnable.run: library lambdas (thread-priority wrapper, CameraX audio
 * buffer, camera request, codec input, video recorder source state, Material side sheet) whose
 * kinds nothing in the app constructs, with the kind-0 constructor. Not built.
 */
final class ActionRunnableLibraryCopies {
    public Object target;
    public int value;

    /** ActionRunnable's kind-0 constructor, which nothing calls. */
    static final class ActionRunnable {
        public int kind;
        public Object target;
        public int value;

        public ActionRunnable(Runnable runnable,int i) {
            this.kind = 0;
            this.value = i;
            this.target = runnable;
        }
    }

    /** The moved cases, kinds 0, 2, 3, 4, 7 and 9. */
    final void run(int kind) {
        int value = this.value;
        View view = null;
        Object obj = this.target;
        switch (kind) {
            case 0:
                Runnable runnable = (Runnable) obj;
                android.os.Process.setThreadPriority(value);
                runnable.run();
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
        }
    }
}
