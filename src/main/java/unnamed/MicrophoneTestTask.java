/*
 * Runs one step of a headset microphone test against a shared HeadsetTestActivity, chosen by the
 * action code. Action 0 does blocking audio reads: it sets up recording with retries, measures the
 * background level, derives a threshold and counts loud peaks. It posts new instances of this
 * class, and an ActionRunnable, through runOnUiThread for progress, failure and success. The other
 * actions do UI work: advancing the phase, updating the peak-count text, sizing the result layout
 * or finishing the test case. State such as audioRecord, peakCount and sampleCount lives on the
 * activity, is written by action 0 and is read by the UI actions.
 */
package unnamed;

import android.media.AudioManager;
import android.media.AudioRecord;
import android.view.View;
import android.widget.TextView;

import com.syneto.diagnosticsservice.ui.HeadsetTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class MicrophoneTestTask implements Runnable {
    /**
     * Selects the branch in run: 0 is the recording test, 1 to 3 advance the phase, 4 shows the
     * peak count, 5 sizes the result area, 6 and 7 report failure, and any other value reports a
     * pass.
     */
    public final int action;
    public final HeadsetTestActivity activity;

    public MicrophoneTestTask(HeadsetTestActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        HeadsetTestActivity activity = this.activity;
        switch (action) {
            case 0: {
                // Microphone test: calibrate the noise level, then count loud peaks
                String logTag = activity.logTag11;
                try {
                    activity.setupAudioRecord();
                    // Up to three reinitialization attempts, 100 ms apart, while the record exists
                    // but reports STATE_UNINITIALIZED; a null record or any other state ends the
                    // loop.
                    int attemptsLeft = 3;
                    while (true) {
                        AudioRecord audioRecord = activity.audioRecord;
                        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
                            break;
                        }
                        Logger2.warn(logTag, "MicrophoneTestThread: run()", "AudioRecord is uninitialized");
                        activity.setupAudioRecord();
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException ignored) {
                            Thread.currentThread().interrupt();
                        }
                        // On the third failed attempt a major issue is filed, action 6 fails the
                        // test on the UI thread, and the audio mode is reset to MODE_NORMAL before
                        // returning.
                        if (--attemptsLeft == 0) {
                            Logger2.error(logTag, "MicrophoneTestThread: run()", "Failed to initialize AudioRecord!");
                            TestCaseData data = TestBaseActivity.instanceToResult(AudioRecord.class,
                                    "Could not initialize AudioRecord class. AudioRecord state: AudioRecord.STATE_UNINITIALIZED");
                            activity.createIssue(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MAJOR, data);
                            activity.runOnUiThread(new MicrophoneTestTask(activity, 6));
                            AudioManager audioManager = activity.audioManager;
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                            return;
                        }
                    }

                    AudioRecord record = activity.audioRecord;
                    if (record == null) {
                        return;
                    }
                    record.startRecording();
                    AudioRecord startedRecord = activity.audioRecord;
                    // If recording did not start, the failure is reported once: finishRequested
                    // blocks a second report, and the recording state goes into the JSON
                    // attachment.
                    if (startedRecord != null && startedRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING
                            && !activity.finishRequested) {
                        activity.finishRequested = true;
                        JSONObject object = new JSONObject();
                        try {
                            object.put("audio_record_recording_state", activity.audioRecord.getRecordingState());
                        } catch (JSONException e) {
                            Logger2.error(logTag, "startRecording()", "JSONException = " + e);
                            e.printStackTrace();
                        }
                        activity.createIssue(ErrorCode.TI_DEVICE_MICROPHONE_NOT_TESTED, Severity.MAJOR,
                                AttachmentFactory.createFromJson(ResultType.RESULT_JSON, object));
                        activity.runOnUiThread(new MicrophoneTestTask(activity, 7));
                        AudioManager audioManager = activity.audioManager;
                        audioManager.setMode(AudioManager.MODE_NORMAL);
                        return;
                    }

                    // Calibration: measure the background level over ten buffers
                    int readCount = 0;
                    int rmsSum = 0;
                    // Holds the loudest buffer RMS seen while calibrating; it is later replaced by
                    // the average when that is nonzero.
                    int meanRms = 0;
                    for (int i = 0; i < 10; i++) {
                        if (Thread.currentThread().isInterrupted()) {
                            activity.releaseAudioRecord();
                            return;
                        }
                        AudioRecord calibrationRecord = activity.audioRecord;
                        if (calibrationRecord == null) {
                            return;
                        }
                        int bufferSize = activity.audioBufferSize;
                        short[] buffer = new short[bufferSize];
                        int read = calibrationRecord.read(buffer, 0, bufferSize);
                        Logger2.debug(logTag, "MicrophoneTestThread: run()", "CalibrationBufferReadResult: " + read);
                        double sum = 0.0;
                        for (int j = 0; j < read; j++) {
                            if (Thread.currentThread().isInterrupted()) {
                                activity.releaseAudioRecord();
                                return;
                            }
                            short sample = buffer[j];
                            // The square is computed in int, which a squared short always fits, at
                            // most 32768 squared = 1,073,741,824.
                            sum += (double) (sample * sample);
                        }
                        if (read > 0) {
                            // Mean square over the samples actually read; its square root is the
                            // buffer's RMS level.
                            double amplitude = sum / read;
                            Logger2.debug(logTag, "MicrophoneTestThread: run()", "Amplitude: " + amplitude);
                            double rms = Math.sqrt(amplitude);
                            if (rms > meanRms) {
                                meanRms = (int) rms;
                            }
                            // Fractions are dropped at each add: ten buffers of RMS 12.7 sum to
                            // 120, not 127.
                            rmsSum = (int) (rmsSum + rms);
                            readCount++;
                        }
                    }
                    // Example: RMS values 10, 20 and 30 give rmsSum 60, readCount 3 and meanRms
                    // 20. When no read succeeded, meanRms is 0.
                    if (readCount != 0) {
                        int average = rmsSum / readCount;
                        if (average != 0) {
                            meanRms = average;
                        }
                    } else {
                        meanRms = 0;
                    }
                    Logger2.debug(logTag, "MicrophoneTestThread: run()", "MeanRMS: " + meanRms);
                    // The threshold is three times the background level and is stored in
                    // activity.peakCount for the peak loop. Example: meanRms 20 gives 60; with
                    // meanRms 0, any nonzero RMS counts as a peak.
                    int threshold = meanRms * 3;
                    activity.peakCount = threshold;
                    Logger2.debug(logTag, "MicrophoneTestThread: run()", "Threshold: " + threshold);
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException ignored) {
                        Thread.currentThread().interrupt();
                    }

                    // Count peaks above the threshold, at most one per second, until three are seen
                    long lastPeakTime = 0L;
                    // The loop has no timeout of its own; besides three peaks, only interruption
                    // or a null record end it.
                    while (activity.sampleCount < 3) {
                        if (Thread.currentThread().isInterrupted()) {
                            activity.releaseAudioRecord();
                            return;
                        }
                        AudioRecord measureRecord = activity.audioRecord;
                        if (measureRecord == null) {
                            return;
                        }
                        int bufferSize = activity.audioBufferSize;
                        short[] buffer = new short[bufferSize];
                        int read = measureRecord.read(buffer, 0, bufferSize);
                        double sum = 0.0;
                        for (int j = 0; j < read; j++) {
                            if (Thread.currentThread().isInterrupted()) {
                                activity.releaseAudioRecord();
                                return;
                            }
                            short sample = buffer[j];
                            sum += (double) (sample * sample);
                        }
                        if (read > 0) {
                            int rms = (int) Math.sqrt(sum / read);
                            Logger2.debug(logTag, "MicrophoneTestThread: run()", "RMS: " + rms);
                            // A peak needs RMS above the threshold and more than 1000 ms since the
                            // last one; lastPeakTime starts at 0, so the first qualifying buffer
                            // always counts.
                            if (System.currentTimeMillis() - lastPeakTime > 1000L && rms > activity.peakCount) {
                                lastPeakTime = System.currentTimeMillis();
                                activity.sampleCount++;
                                Logger2.info(logTag, "updateMicrophonePeakCount()");
                                activity.runOnUiThread(new MicrophoneTestTask(activity, 4));
                            }
                            Logger2.info(logTag, "updateMicrophoneProgress()");
                            // Every buffer read sends its RMS to the UI through an ActionRunnable,
                            // whether or not it was a peak.
                            activity.runOnUiThread(new ActionRunnable(activity, rms, 6));
                        }
                    }
                    // Three peaks reached: action 8 falls through to the default branch, which
                    // marks the test passed.
                    activity.runOnUiThread(new MicrophoneTestTask(activity, 8));
                } catch (IllegalStateException e) {
                    Logger2.error(logTag, "MicrophoneTestThread: run()", "IllegalStateException: " + e);
                    e.printStackTrace();
                }
                activity.releaseAudioRecord();
                return;
            }
            case 1:
            case 2:
            case 3:
                activity.nextTestPhase();
                return;
            case 4: {
                TextView peakCountText = activity.peakCountText;
                // Shows the count out of 3, the same target at which the peak loop stops.
                peakCountText.setText(activity.getString(R.string.tc_microphone_peak_count,
                        Integer.valueOf(activity.sampleCount), Integer.valueOf(3)));
                return;
            }
            case 5: {
                // Space left between the bottom of the progress bar and the bottom of the layout
                View parent = activity.baseFrameLayout;
                View lastView = activity.testProgressBar;
                int[] parentLocation = new int[2];
                int[] lastViewLocation = new int[2];
                parent.getLocationOnScreen(parentLocation);
                lastView.getLocationOnScreen(lastViewLocation);
                // Bottoms are in screen coordinates, the top from getLocationOnScreen plus the
                // view height. Example: parent at y 100 with height 1000 and bar at y 600 with
                // height 50 leaves 1100 - 650 = 450.
                int parentBottom = parent.getHeight() + parentLocation[1];
                int lastViewBottom = lastView.getHeight() + lastViewLocation[1];
                Logger2.info("LayoutUtils", "calculateAvailableSpace() - parentBottom: " + parentBottom
                        + " lastViewBottom: " + lastViewBottom);
                activity.updateResultSelectionLayout(parentBottom - lastViewBottom);
                return;
            }
            // Cases 6 and 7 finish alike as TCR_FAILURE; 6 follows failed AudioRecord setup and 7
            // a recording that did not start.
            case 6: {
                String message = activity.getString(R.string.test_case_result_general_TCR_FAILURE,
                        activity.testCaseName);
                activity.finishTestCase2(TestCaseResult.TCR_FAILURE, message, ResultSource.SERVICE);
                return;
            }
            case 7: {
                String message = activity.getString(R.string.test_case_result_general_TCR_FAILURE,
                        activity.testCaseName);
                activity.finishTestCase2(TestCaseResult.TCR_FAILURE, message, ResultSource.SERVICE);
                return;
            }
            // Reached by action 8 and any unlisted code: hides the microphone layout, shows the
            // pass icon and finishes the test case.
            default: {
                View microphoneLayout = activity.microphoneLayout;
                microphoneLayout.setVisibility(View.INVISIBLE);
                activity.displayResultIcon(activity.resultImage, TestCaseResult.TCR_PASSED);
                activity.finishTestCase();
                return;
            }
        }
    }
}
