/*
 * Runs a microphone check that picks a sample rate the device's AudioRecord accepts for 16-bit
 * mono capture, turns off Bluetooth audio routing after saving the music volume, and counts loud
 * peaks until three are heard, at most one per second. The loudness threshold starts at 1900 and
 * calibrateMicrophone replaces it with three times the average RMS level of 50 readings. Raw
 * samples are streamed to a temporary file; on success they are wrapped with a 44-byte WAV header
 * into a uniquely named file, which is sent as the result before the case is marked passed. A
 * wired headset stops peaks from counting, makes calibration wait and switches the screen to a
 * headset message, while onPause restores the Bluetooth routing and volume that setupAudio
 * changed. Shared flags such as finishRequested, headsetConnected and testPaused coordinate the UI
 * thread with the recording loops, and finishTestCase always posts the final result to the UI
 * thread.
 */
package com.syneto.diagnosticsservice.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.math.MathUtils;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceaconnector.enterprise.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AbstractTask;
import unnamed.ActionTask;
import unnamed.BluetoothAudioType;
import unnamed.ClickListener2;
import unnamed.DebugLog;
import unnamed.ErrorCode;
import unnamed.GlobalLayoutListener;
import unnamed.LayoutChangeListener;
import unnamed.Logger2;
import unnamed.Objects2;
import unnamed.PeakUpdateRunnable;
import unnamed.ResultSource;
import unnamed.ResultType;
import unnamed.Severity;
import unnamed.Strings;
import unnamed.TaskRunnable3;
import unnamed.TestBaseActivity;
import unnamed.TestCaseData;
import unnamed.TestCaseResult;
import unnamed.TestReceiver;
import unnamed.UiTask;

/**
 * Relies on inherited state such as finishRequested, closingRestore, testCase and baseFrameLayout,
 * and on inherited reporting calls like createIssue and sendResultObject.
 */
public final class MicrophoneTestActivity extends TestBaseActivity {

    // Constants
    private static final int sRecordTimeHighLimit = 3;
    /**
     * Number of successful microphone readings averaged by calibrateMicrophone; readings skipped
     * while a headset is connected or the test is paused do not count toward it.
     */
    private static final int sCalibrationTime = 50;
    /**
     * Set by setupAudioRecord to the first rate that yields an initialized AudioRecord, and later
     * written into the WAV header by copyWaveFile, so the header matches the captured data.
     */
    public static int sampleRate;
    /**
     * Bit depth and channel count must match the ENCODING_PCM_16BIT and CHANNEL_IN_MONO values
     * passed to AudioRecord, because copyWaveFile derives the header's byte rate and block size
     * from them.
     */
    private static final short mEncodingBitDepth = 16;
    private static final short mNumChannels = 1;

    // UI layout
    public ProgressBar progressBar;
    /**
     * Shown by setView only in the calibrating state and hidden whenever a headset is connected.
     */
    public ProgressBar calibrationProgressBar;
    /**
     * Displays the number of peaks counted so far against the required three.
     */
    public TextView peakCountView;
    /**
     * Holds the result buttons; its height, including margins, becomes the content's bottom margin
     * in adjustButtonLayout.
     */
    public ConstraintLayout selectionsLayout4;

    // Headset receiver state
    public boolean headsetReceiverRegistered;

    /**
     * Read by setView: while false and no headset is connected, the screen asks the user to tap to
     * start.
     */
    public boolean calibrated;
    /**
     * Set when calibrateMicrophone begins; setView shows the calibration state only when
     * calibrated is also true.
     */
    public boolean calibrating;
    /**
     * While true, setView shows the headset message and runMicrophoneTestLoop ignores peaks.
     */
    public boolean headsetConnected;
    /**
     * Set by setupAudio when SCO or A2DP routing was on; onPause and onResume use it to decide
     * whether to touch Bluetooth routing.
     */
    public boolean bluetoothConnected;
    /**
     * Records which Bluetooth routing was active so onPause turns back on only that one.
     */
    public BluetoothAudioType bluetoothMode;

    // Audio record
    public AudioRecord audioRecord;
    /**
     * Final WAV file, created lazily by getFilename and reused by later calls.
     */
    public File recordFile;
    /**
     * Temporary raw PCM file, created lazily by getTempFilename and deleted by copyWaveFile after
     * conversion.
     */
    public File tempRecordFile;
    /**
     * Music stream volume saved before Bluetooth routing is turned off, restored in onPause.
     */
    public int savedStreamVolume;
    public AudioManager audioManager;
    /**
     * RMS amplitude a reading must exceed to count as a peak; 1900 until calibrateMicrophone
     * replaces it.
     */
    public int peakThreshold = 1900;
    /**
     * Value from AudioRecord.getMinBufferSize for the chosen rate, reused as the read length for
     * every microphone read and as the chunk size for copying the raw file.
     */
    public int bufferSize;
    /**
     * Interrupted in onDestroy, which makes the calibration and test loops leave through
     * InterruptedException.
     */
    public Thread recorderThread;

    /**
     * Starts empty so the length checks treat it as nothing pending; a non-empty value stops setup
     * and is handed to AbstractTask.requestPermissions in onResume.
     */
    public String pendingMessage = "";

    /**
     * Set in onPause and cleared in onResume; calibrateMicrophone waits in 100 ms steps while it
     * is true.
     */
    public boolean testPaused;
    /**
     * Set at the start of setupAudio; onCreate and onResume post their UiTask only while it is
     * still false, so the setup is not repeated.
     */
    public boolean uiSetUp;

    /**
     * Registered for ACTION_HEADSET_PLUG in setupAudio and unregistered in onDestroy;
     * headsetReceiverRegistered tracks which of the two happened last.
     */
    public final TestReceiver headsetReceiver = new TestReceiver(this, 12);

    // Android system calls

    /**
     * This method gets called when the activity gets created.
     *
     * @param savedInstanceState Saved instance state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger2.trace("MicrophoneTestActivity", "setupUI()");
        inflateActionView(R.layout.microphone_test_layout);

        View microphoneContent = findViewById(R.id.microphone_content_layout);
        microphoneContent.setOnClickListener(new ClickListener2(this, 1));
        progressBar = findViewById(R.id.microphone_progressbar);
        progressBar.setVisibility(View.GONE);
        calibrationProgressBar = findViewById(R.id.microphone_calibration_progressbar);
        peakCountView = findViewById(R.id.microphone_peak_count);
        // Starts the counter at 0 of 3 peaks, the same limit runMicrophoneTestLoop uses to finish.
        peakCountView.setText(getString(R.string.tc_microphone_peak_count, 0, 3));

        // Hide the test case progress bar
        setProgress2(View.GONE);

        setHelpTitle(getString(R.string.tc_microphone_help_instructions));
        setHelpDescription(getString(R.string.tc_microphone_help_additional_information));
        setHelpTips(getString(R.string.tc_microphone_help_tips));

        // Setup the result button layout
        selectionsLayout4 = findViewById(R.id.selections_layout);
        // INVISIBLE rather than GONE keeps the buttons' space, so adjustButtonLayout still counts
        // their height in the content margin.
        selectionsLayout4.setVisibility(View.INVISIBLE);
        // Set button click listeners
        ((MaterialButton) findViewById(R.id.btn_image_failure)).setOnClickListener(new ClickListener2(this, 0));

        setButtonsEnabled(false, true, false);

        selectionsLayout4.addOnLayoutChangeListener(new LayoutChangeListener(this, 0));

        baseFrameLayout.addOnLayoutChangeListener(new LayoutChangeListener(this, 1));
        microphoneContent.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(1, microphoneContent, this));
        microphoneContent.post(new UiTask(this, 3));

        // A non-empty pending message ends onCreate here, skipping the audio setup; onResume then
        // passes the message to requestPermissions instead of continuing.
        pendingMessage = AbstractTask.getPendingMessage(this, testCase);
        if (pendingMessage.length() > 0) {
            return;
        }
        // During a closing restore the audio setup is not started from onCreate.
        if (!closingRestore) {
            logSuffix = "MicrophoneTestActivity";
            if (!uiSetUp) {
                runOnUiThread(new UiTask(this, 2));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger2.trace("MicrophoneTestActivity", "onDestroy()");
        // getState() of 1 is STATE_INITIALIZED; stopping is tried only on an initialized recorder,
        // while release is called for any non-null one.
        if ((audioRecord != null) && (audioRecord.getState() == 1)) {
            Logger2.debug("MicrophoneTestActivity", "onDestroy()", "stopping mAudioRecord.");
            audioRecord.stop();
        }
        if (audioRecord != null) {
            audioRecord.release();
        }
        // Interrupting makes Thread.interrupted() checks and Thread.sleep in the recording loops
        // end them with InterruptedException.
        if (recorderThread != null) {
            Logger2.debug("MicrophoneTestActivity", "onDestroy()", "interrupting mRecorderThread.");
            recorderThread.interrupt();
        }
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the flag guards the call and is cleared afterwards.
        if (headsetReceiverRegistered) {
            Logger2.debug("MicrophoneTestActivity", "onDestroy()", "unregister mHeadSet receiver.");
            unregisterReceiver(headsetReceiver);
            headsetReceiverRegistered = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaves audio routing untouched while a pending message exists, matching the early exits
        // in onCreate and onResume.
        pendingMessage = AbstractTask.getPendingMessage(this, testCase);
        if (pendingMessage.length() > 0) {
            return;
        }

        // Turns back on the Bluetooth routing that setupAudio switched off, choosing SCO or A2DP
        // from bluetoothMode.
        if (bluetoothConnected) {
            if (bluetoothMode == BluetoothAudioType.A2DP) {
                Logger2.debug("MicrophoneTestActivity", "onPause()", "Setting Bluetooth A2DP mode on");
                audioManager.setBluetoothA2dpOn(true);
            } else if (bluetoothMode == BluetoothAudioType.SCO) {
                Logger2.debug("MicrophoneTestActivity", "onPause()", "Setting Bluetooth SCO mode on");
                audioManager.setBluetoothScoOn(true);
                audioManager.startBluetoothSco();
            }
            // Both branches reset the mode to MODE_NORMAL; the Bluetooth branch also restores the
            // saved music volume.
            audioManager.setMode(AudioManager.MODE_NORMAL);
            // setStreamVolume can throw SecurityException in some device states; it is ignored so
            // the rest of onPause still runs.
            try {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedStreamVolume,
                        AudioManager.FLAG_SHOW_UI);
            } catch (SecurityException ignored) {
            }
        } else {
            Logger2.debug("MicrophoneTestActivity", "onPause()", "mAudioManager setting mode: MODE_NORMAL");
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        // Makes calibrateMicrophone hold off on readings until onResume clears it.
        testPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // With a pending message, permissions are requested with an ActionTask as callback and the
        // rest of onResume is skipped.
        pendingMessage = AbstractTask.getPendingMessage(this, testCase);
        if (pendingMessage.length() > 0) {
            AbstractTask.requestPermissions(pendingMessage, getPackageName(), this,
                    new ActionTask(this, 27));
            return;
        }

        // Posts the UI setup task only if setupAudio has not yet run.
        if (!uiSetUp) {
            runOnUiThread(new UiTask(this, 1));
        }

        Logger2.debug("MicrophoneTestActivity", "onResume()", "mTestPaused = false");
        // Cleared before the routing checks so calibration can resume reading.
        testPaused = false;

        // Undoes onPause's Bluetooth re-enable, so the built-in microphone is used again while the
        // test runs.
        if (bluetoothConnected) {
            audioManager.setBluetoothA2dpOn(false);
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }

        // Check if a wired headset is connected
        if (isWiredHeadsetConnected()) {
            Logger2.debug("MicrophoneTestActivity", "onResume()", "wired headset is on");
            // A headset plugged in while the activity was paused is picked up here and the screen
            // switches to the headset message.
            headsetConnected = true;
            setView();
        }
    }

    // Setup functions

    public void setupAudio() {
        Logger2.debug("MicrophoneTestActivity", "onCreate()", "setting up the UI.");
        // Set first so a second UiTask posted from onCreate or onResume does not run the setup
        // again.
        uiSetUp = true;

        // Get the audio manager
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Without the audio service nothing can be recorded, so the case is failed as an operating
        // system API error.
        if (audioManager == null) {
            Logger2.error("MicrophoneTestActivity", "onResume()", "AudioManager is null.");
            createIssue(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MAJOR, null);
            finishTestCase(TestCaseResult.TCR_FAILURE, ResultSource.SERVICE);
            return;
        }

        // Check for bluetooth headset connection
        if (audioManager.isBluetoothScoOn()) {
            Logger2.debug("MicrophoneTestActivity", "isBluetoothHeadsetConnected()", "Bluetooth Sco connected");
            bluetoothConnected = true;
            bluetoothMode = BluetoothAudioType.SCO;
        }

        // Checked after SCO, so when both report on, bluetoothMode ends up as A2DP.
        if (audioManager.isBluetoothA2dpOn()) {
            Logger2.debug("MicrophoneTestActivity", "isBluetoothHeadsetConnected()", "Bluetooth A2dp connected");
            bluetoothConnected = true;
            bluetoothMode = BluetoothAudioType.A2DP;
        }

        // Save the stream volume and disable bluetooth audio
        if (bluetoothConnected) {
            // Saves the volume before routing changes so onPause can restore it with
            // setStreamVolume.
            savedStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            DebugLog.logValue(savedStreamVolume, "A2DP stream volume = ",
                    "MicrophoneTestActivity", "isBluetoothHeadsetConnected()");
            audioManager.setBluetoothA2dpOn(false);
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }

        // Must run before runTestLoop, which only starts recording on an AudioRecord in
        // STATE_INITIALIZED.
        setupAudioRecord();

        // Register headset receiver
        Logger2.debug("MicrophoneTestActivity", "setupAudio()", "registering mHeadSet receiver");
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        // Registering before the check below lets later plug events reach the receiver as well.
        registerReceiver(headsetReceiver, filter);
        headsetReceiverRegistered = true;

        // A headset already plugged in at start switches the screen straight to the headset
        // message.
        if (isWiredHeadsetConnected()) {
            Logger2.debug("MicrophoneTestActivity", "setupAudio()", "wired headset is connected");
            headsetConnected = true;
            setView();
        }

        // Starts recording; if setupAudioRecord finished the case or produced no initialized
        // recorder, nothing more happens here.
        runTestLoop();
    }

    /**
     * Tries the listed sample rates from highest to lowest and keeps the first one that yields an
     * initialized AudioRecord. For example, if 48000 and 47250 both fail but 44100 initializes,
     * sampleRate becomes 44100 and the loop stops. If every rate fails, the last pass releases the
     * recorder and fails the case with audio_record_state 0 in the issue data.
     */
    @SuppressLint({"MissingPermission"})
    private void setupAudioRecord() {
        // Initialize AudioRecord with parameters
        int[] sampleRates = {48000, 47250, 44100, 44056, 37800, 32000, 22050, 16000, 11025, 8000};

        // Find suitable sample rate
        for (int i = 0; i < sampleRates.length; i++) {
            Logger2.debug("MicrophoneTestActivity", "setupAudioRecord()", "Trying to initialize AudioRecord with sample rate: " + sampleRates[i] + " Hz");
            // getMinBufferSize returns a negative error code for unsupported parameters, so only
            // positive sizes lead to a construction attempt.
            bufferSize = AudioRecord.getMinBufferSize(sampleRates[i],
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

            if (bufferSize > 0) {
                try {
                    // Without RECORD_AUDIO granted, the loop breaks at once and no recorder is
                    // created, so audioRecord stays as it was and the final-index failure below is
                    // not reached.
                    if (Objects2.checkPermissionGranted(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRates[i],
                                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                    } else {
                        break;
                    }
                    // Check if AudioRecord was successfully initialized
                    if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                        // The successful break skips the failure block below, which runs only on
                        // the last index when no earlier break happened.
                        sampleRate = sampleRates[i];
                        Logger2.debug("MicrophoneTestActivity", "setupAudioRecord()", "Suitable sample rate found: " + sampleRate + " Hz");
                        break; // Stop trying other sample rates once a valid one is found
                    }
                    // Release the AudioRecord object if not successfully initialized
                    audioRecord.release();
                } catch (IllegalArgumentException e) {
                    Logger2.error("MicrophoneTestActivity", "setupAudioRecord()", "IllegalArgumentException: " + e);
                    e.printStackTrace();
                    if (audioRecord != null) {
                        Logger2.debug("MicrophoneTestActivity", "setupAudioRecord()", "releasing mAudioRecord");
                        audioRecord.release();
                    }
                }
            }
            // finishRequested guards against a second finish if one was already requested
            // elsewhere.
            if ((i == sampleRates.length - 1) && (!finishRequested)) {
                finishRequested = true;
                if (audioRecord != null) {
                    Logger2.debug("MicrophoneTestActivity", "setupAudioRecord()", "releasing mAudioRecord");
                    audioRecord.release();
                }
                // put only throws JSONException for invalid keys or values; on failure the issue
                // is still created, with whatever the object holds.
                JSONObject json = new JSONObject();
                try {
                    json.put("audio_record_state", 0);
                } catch (JSONException e) {
                    Logger2.error("MicrophoneTestActivity", "setupAudioRecord()", "TI_OPERATING_SYSTEM_API_ERROR, JSONException: " + e);
                    e.printStackTrace();
                }
                createIssue(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MAJOR,
                        TestCaseData.Companion.createFromJson(ResultType.RESULT_JSON, json));
                finishTestCase(TestCaseResult.TCR_FAILURE, ResultSource.SERVICE);
            }
        } // end of for loop
    }

    // Headset detection

    public boolean isWiredHeadsetConnected() {
        // Check if wired headphones or a wired headset are connected
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        // Scans output devices for wired headphones, then falls back to isWiredHeadsetOn, so
        // either signal counts as connected.
        for (AudioDeviceInfo device : devices) {
            if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                return true;
            }
        }
        return audioManager.isWiredHeadsetOn();
    }

    // Background methods

    private void runTestLoop() {
        // Does nothing once a finish has been requested, so a failure from setupAudioRecord is not
        // followed by recording.
        Logger2.debug("MicrophoneTestActivity", "runTestLoop()", "running test loop");
        if (!finishRequested) {
            setUiWaitingState();

            // getState() of 1 is STATE_INITIALIZED; an uninitialized recorder leaves the screen
            // waiting without recording.
            if ((audioRecord != null) && (audioRecord.getState() == 1)) {
                try {
                    audioRecord.startRecording();
                    // Verify that AudioRecord is actually recording
                    if ((audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) &&
                            (!finishRequested)) {
                        // startRecording can return without reaching RECORDSTATE_RECORDING, in
                        // which case the case fails and the observed recording state is put into
                        // the issue data.
                        finishRequested = true;
                        JSONObject jsonRoot = new JSONObject();
                        try {
                            jsonRoot.put("audio_record_recording_state",
                                    audioRecord.getRecordingState());
                        } catch (JSONException ignored) {
                        }
                        createIssue(ErrorCode.TI_DEVICE_MICROPHONE_NOT_TESTED,
                                Severity.MAJOR, TestCaseData.Companion.createFromJson(ResultType.RESULT_JSON, jsonRoot));
                        finishTestCase(TestCaseResult.TCR_FAILURE, ResultSource.SERVICE);
                    }
                } catch (IllegalStateException e) {
                    // An IllegalStateException from startRecording is reported as a missing
                    // permission and the case is skipped rather than failed.
                    Logger2.error("MicrophoneTestActivity", "runTestLoop()",
                            "Test skipped: TI_PERMISSION_NOT_GRANTED, IllegalStateException = " + e);
                    createIssue(ErrorCode.TI_PERMISSION_NOT_GRANTED,
                            Severity.INFORMATIVE, null);
                    finishTestCase(TestCaseResult.TCR_SKIPPED, ResultSource.SERVICE);
                }
            }
        }
    }

    private void setUiWaitingState() {
        // Shows either the headset message or the tap-to-start prompt, hiding the peak counter and
        // progress bar until the test starts.
        Logger2.debug("MicrophoneTestActivity", "setUiWaitingState()", "");
        // Check if headset is already connected
        if (isWiredHeadsetConnected()) {
            Logger2.debug("MicrophoneTestActivity", "setUiWaitingState()", "Wired headset is connected.");
            setView();
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            showInstructions(getString(R.string.tap_the_screen_to_start_the_test));
            peakCountView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Takes 50 RMS readings with no headset connected and the test not paused, averages them and
     * sets peakThreshold to three times that average. For example, a buffer whose samples are all
     * plus or minus 600 gives sum/readTest = 360000 and an amplitude of 600; if the 50 readings
     * average 600, the threshold becomes 1800.
     */
    public void calibrateMicrophone() throws InterruptedException {
        calibrating = true;

        // minValue and maxValue are tracked per reading but only the average feeds the threshold.
        int minValue = Integer.MAX_VALUE;
        int maxValue = Integer.MIN_VALUE;
        int average = 0;
        int count = 0;

        // Read the microphone 50 times & find a safe average threshold level
        for (int ii = 0; ii < sCalibrationTime; ii++) {
            // Readings are taken only without a wired headset and while not paused; otherwise the
            // else branch waits.
            if (!isWiredHeadsetConnected() && !testPaused) {
                short[] buffer = new short[bufferSize];
                int readTest = audioRecord.read(buffer, 0, bufferSize);

                double sum = 0;
                // read returns a negative error code on failure, which makes this loop run zero
                // times and skips the amplitude update below.
                for (int i = 0; i < readTest; i++) {
                    sum += buffer[i] * buffer[i];
                }
                if (readTest > 0) {
                    int amplitude = (int) Math.sqrt(sum / readTest);
                    if (amplitude < minValue) {
                        minValue = amplitude;
                    }
                    if (amplitude > maxValue) {
                        maxValue = amplitude;
                    }
                    average = average + amplitude;
                    count++;
                }
                // Thread.interrupted() clears the flag while checking it, so the
                // InterruptedException is thrown here to carry the stop request to the caller.
                if (Thread.interrupted()) {
                    Logger2.error("MicrophoneTestActivity", "calibrateMicrophone()", "Thread.interrupted");
                    throw new InterruptedException();
                }
            } else {
                // Retry this reading while a headset is connected or the test is paused
                ii--;
                // The counter was decremented just above, so the skipped pass does not count
                // toward the 50 readings and calibration waits for as long as the headset stays
                // connected or the test stays paused.
                Thread.sleep(100);
            }
        }
        // find the final average
        average = (count != 0) ? average / count : 0;

        // Threshold is three times the average level
        peakThreshold = average * 3;
        // If no reading succeeded, count is 0, the average falls back to 0 and the threshold
        // becomes 0.
        DebugLog.logValue(peakThreshold, "Threshold: ",
                "MicrophoneTestActivity", "calibrateMicrophone()");
    }

    /**
     * Reads the microphone while it is recording, streams the samples to the temporary file, and
     * counts peaks until three have been heard. On the third it stops recording, converts the
     * temporary file to WAV, sends it and passes the case. An interrupt closes the stream and ends
     * the method with InterruptedException.
     */
    public void runMicrophoneTestLoop() throws InterruptedException {
        Logger2.debug("MicrophoneTestActivity", "microphoneTestLoop()", "Microphone test loop running");

        // Stays null if the temporary file cannot be created or opened; recording and peak
        // counting still go on, only the raw data is not saved.
        FileOutputStream fileOutputStream = null;
        // Setup file for temporary raw microphone recording
        try {
            String tempFilename = getTempFilename();
            if (tempFilename != null) {
                fileOutputStream = new FileOutputStream(tempFilename);
            }
        } catch (FileNotFoundException e) {
            Logger2.error("MicrophoneTestActivity", "microphoneTestLoop()", "FileNotFoundException = " + e);
            e.printStackTrace();
        }

        // --- Start of recording test loop
        int peakCount = 0;
        // Starting at 0 lets the very first loud reading count, since the current time is far more
        // than 1000 ms past it.
        long lastPeakTime = 0;
        // getRecordingState() of 3 is RECORDSTATE_RECORDING, so the loop also ends when recording
        // is stopped.
        while ((audioRecord != null) && (audioRecord.getRecordingState() == 3)) {
            short[] micBuffer = new short[bufferSize];
            int readCount = audioRecord.read(micBuffer, 0, bufferSize);
            double sum = 0;
            // Calculate average volume-level
            for (int ii = 0; ii < readCount; ii++) {
                // Squares are added as ints; the RMS below is the square root of their mean.
                sum += micBuffer[ii] * micBuffer[ii];
            }
            // Write data to temporary file
            if (fileOutputStream != null) {
                try {
                    // Each 16-bit sample becomes two bytes, low byte first, which is the
                    // little-endian order the WAV data chunk expects.
                    final byte[] buffer = new byte[2 * bufferSize];
                    // A negative read result is treated as zero samples, so nothing is written for
                    // a failed read.
                    int tempCount = Math.max(readCount, 0);
                    int i = 0;
                    int j = 0;
                    while (i != tempCount) {
                        buffer[j] = (byte) (micBuffer[i] & 0xFF);
                        buffer[j + 1] = (byte) ((micBuffer[i] & 0xFF00) >> 8);
                        ++i;
                        j += 2;
                    }
                    // Writes only the bytes filled for this read, 2 per sample; 100 samples give
                    // 200 bytes.
                    fileOutputStream.write(buffer, 0, 2 * tempCount);
                } catch (IOException e) {
                    Logger2.error("MicrophoneTestActivity", "microphoneTestLoop()", "IOException = " + e);
                    e.printStackTrace();
                }
            }
            // Check for peaks and advance progress bar when peak acquired
            if (readCount > 0) {
                // Amplitude is the RMS of the buffer, the same measure calibrateMicrophone uses
                // for the threshold.
                int amplitude = (int) Math.sqrt(sum / readCount);
                // Update the peak bar
                runOnUiThread(new PeakUpdateRunnable(this, amplitude, 1));
                // At most one peak per second counts. With a threshold of 1800, an amplitude of
                // 2500 arriving 500 ms after the last peak is ignored, while the same level 1200
                // ms after it is counted.
                if (System.currentTimeMillis() - lastPeakTime > 1000 && amplitude > peakThreshold) {
                    // Peaks are not counted while a headset is connected, though the amplitude
                    // display above still updates.
                    if (!headsetConnected) {
                        lastPeakTime = System.currentTimeMillis();
                        // Progress goes 33, 66 and 100 percent after the first, second and third
                        // peak.
                        peakCount++;
                        // Show progress bar
                        setTestProgress((int) ((peakCount / (double) sRecordTimeHighLimit) * 100));
                        Logger2.debug("MicrophoneTestActivity", "microphoneTestLoop()", "Peak count: " + peakCount);
                        runOnUiThread(new PeakUpdateRunnable(this, peakCount, 0));
                    }
                }
                // Recording test loop ends when required number of peaks have been acquired.
                if (peakCount >= sRecordTimeHighLimit) {
                    // Stopping recording also ends the while condition; the break below leaves at
                    // once so the stream is closed after the loop.
                    audioRecord.stop();
                    // Only the first finish produces the WAV file and result; a finish already
                    // requested elsewhere just stops recording.
                    if (!finishRequested) {
                        finishRequested = true;
                        String tempFilename = getTempFilename();
                        String filename = getFilename();
                        // The temporary stream is still open here; copyWaveFile reads what has
                        // been written so far and then deletes the temporary file.
                        copyWaveFile(tempFilename, filename);
                        if (recordFile != null) {
                            sendResultObject(ResultType.EXTERNAL_FILE, recordFile);
                        }
                        finishTestCase(TestCaseResult.TCR_PASSED, ResultSource.SERVICE);
                    }
                    break;
                }
            }
            // Checked after each read so an interrupt from onDestroy ends the loop within one
            // buffer's time.
            if (Thread.interrupted()) {
                Logger2.error("MicrophoneTestActivity", "microphoneTestLoop()", "Thread.interrupted");
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                throw new InterruptedException();
            }
        }

        // Reached after the third peak or when recording stops on its own.
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                Logger2.error("MicrophoneTestActivity", "microphoneTestLoop()", "IOException = " + e);
                e.printStackTrace();
            }
        }
    }

    // File methods

    public void copyWaveFile(String inFilename, String outFilename) {
        Logger2.trace("MicrophoneTestActivity", "copyWaveFile()");
        // Without both paths nothing is written and the temporary file is kept.
        if ((inFilename == null) || (outFilename == null)) {
            Logger2.debug("MicrophoneTestActivity", "copyWaveFile()", "inFilename = null or outFilename = null");
            return;
        }

        // Example at 44100 Hz: byte rate = 2 * 1 * 44100 = 88200 and block align = 2 bytes.
        final int rate = sampleRate;
        final int channelCount = mNumChannels;
        final int encoding = mEncodingBitDepth;
        // Bytes per second, and block size in bytes
        final int BPS = (encoding / 8) * channelCount * rate;
        // Block align is the bytes of one sample frame across all channels.
        final int blockSize = (encoding / 8) * channelCount;

        FileInputStream inFis;
        FileOutputStream outFos;
        long inSize;

        // The raw data is copied in chunks of bufferSize bytes.
        byte[] data = new byte[bufferSize];
        try {
            inFis = new FileInputStream(inFilename);
            outFos = new FileOutputStream(outFilename);
            // inSize is the raw PCM length, which becomes the WAV data chunk size.
            inSize = inFis.getChannel().size();

            // Calculate final wav sizes
            long outSize = inSize + 44 - 8; // exclude 8 bytes from the RIFF chunk size
            // Example: 264600 raw bytes, 3 s at 44100 Hz, give a RIFF size of 264636 (44 header
            // bytes minus the 8 of the RIFF ID and size) and a data size of 264600.
            long outSizeWav = inSize;       // excluding 44 bytes header

            // Write wav header
            Logger2.trace("MicrophoneTestActivity", "WriteWaveFileHeader()");
            // Canonical 44-byte PCM WAV header with every multi-byte value written least
            // significant byte first.
            final byte[] header4 = new byte[]{
                    'R', 'I', 'F', 'F', // Chunk ID
                    (byte) (outSize & 0xFF), (byte) ((outSize >> 8) & 0xFF), (byte) ((outSize >> 16) & 0xFF), (byte) ((outSize >> 24) & 0xFF),
                    'W', 'A', 'V', 'E', // WAVE header
                    'f', 'm', 't', ' ', // Format chunk
                    16, 0, 0, 0,        // Format chunk size
                    1, 0,               // Audio format PCM
                    (byte) channelCount, 0, // Channel count
                    (byte) (rate & 0xFF), (byte) ((rate >> 8) & 0xFF), (byte) ((rate >> 16) & 0xFF), (byte) ((rate >> 24) & 0xFF), // Sample rate
                    (byte) (BPS & 0xFF), (byte) ((BPS >> 8) & 0xFF), (byte) ((BPS >> 16) & 0xFF), (byte) ((BPS >> 24) & 0xFF),     // Bytes per second
                    (byte) blockSize, 0, // Block align
                    (byte) encoding, 0,  // Bits per sample
                    'd', 'a', 't', 'a',  // Data chunk
                    (byte) (outSizeWav & 0xFF), (byte) ((outSizeWav >> 8) & 0xFF), (byte) ((outSizeWav >> 16) & 0xFF), (byte) ((outSizeWav >> 24) & 0xFF)
            };
            // The header goes first, then the raw samples are appended unchanged.
            outFos.write(header4, 0, 44);

            // Copies until end of file.
            while (inFis.read(data) != -1) {
                outFos.write(data);
            }
            inFis.close();
            outFos.close();
        } catch (IOException e) {
            Logger2.error("MicrophoneTestActivity", "copyWaveFile()", "IOException = " + e);
            e.printStackTrace();
        }

        // Runs even after an IOException, so the temporary file is removed whether or not the WAV
        // was written.
        if (tempRecordFile.exists()) {
            if (tempRecordFile.isFile()) {
                tempRecordFile.delete();
            }
        }
    }

    public String getFilename() {
        Logger2.debug("MicrophoneTestActivity", "getFilename()", "");
        // Creates the file once with a random UUID name so each test run gets its own WAV; later
        // calls return the same path.
        if (recordFile == null) {
            Logger2.debug("MicrophoneTestActivity", "getFilename()",
                    "mRecordFile = null, creating mRecordFile");
            recordFile = AbstractTask.createFile(this,
                    Strings.join(getFilesDir().toString(), "/Syneto/DiagnosticsService/TestData"),
                    (UUID.randomUUID().toString() + ".wav"));
        }
        // Returns null if createFile could not create the file, which copyWaveFile treats as
        // nothing to write.
        if (recordFile != null) {
            Logger2.debug("MicrophoneTestActivity", "getFilename()",
                    "mRecordFile != null, returning mRecordFile path");
            return recordFile.getAbsolutePath();
        }
        return null;
    }

    public String getTempFilename() {
        Logger2.trace("MicrophoneTestActivity", "getTempFilename()");
        // Uses a fixed name, so each run reuses the same temporary path; it is created once and
        // then reused.
        if (tempRecordFile == null) {
            Logger2.debug("MicrophoneTestActivity", "getTempFilename()",
                    "mTempRecordFile = null, creating mTempRecordFile");
            tempRecordFile = AbstractTask.createFile(this,
                    getFilesDir().toString() + "/Syneto/DiagnosticsService/TestData",
                    "record_temp.raw");
        }
        if (tempRecordFile != null) {
            Logger2.debug("MicrophoneTestActivity", "getTempFilename()",
                    "mTempRecordFile != null, returning mTempRecordFile path");
            return tempRecordFile.getAbsolutePath();
        }
        return null;
    }

    // Additional methods

    public void finishTestCase(TestCaseResult caseResult, ResultSource source) {
        Logger2.trace("MicrophoneTestActivity", "finishTestCase()");
        // runOnUiThread runs the task at once on the UI thread and otherwise queues it there, so
        // this can be called from any thread.
        runOnUiThread(new TaskRunnable3(this, caseResult, source, 2));
    }

    public void setView() {
        Logger2.trace("MicrophoneTestActivity", "setView()");
        // Once a finish has been requested, the screen is left as it is.
        if (!finishRequested) {
            // A connected headset takes priority over every calibration state and hides the
            // counters, progress and buttons.
            if (headsetConnected) {
                progressBar.setVisibility(View.INVISIBLE);
                peakCountView.setVisibility(View.INVISIBLE);
                calibrationProgressBar.setVisibility(View.INVISIBLE);
                setTestCaseInstructions2(getString(R.string.ts_audio_headset_connected));
                setProgress2(View.VISIBLE);
                setActionVisibility(View.INVISIBLE);
                selectionsLayout4.setVisibility(View.INVISIBLE);
                adjustButtonLayout();
            } else {
                // Uncalibrated: prompt to tap and hide the test case progress bar.
                if (!calibrated) {
                    showInstructions(getString(R.string.tap_the_screen_to_start_the_test));
                    setProgress2(View.GONE);
                    setActionVisibility(View.VISIBLE);
                } else {
                    // Calibrating is shown only once calibrated is also set; otherwise the peak
                    // counter, instructions and result buttons are shown.
                    if (calibrating) {
                        setTestCaseInstructions2(getString(R.string.tc_microphone_calibrating));
                        setActionVisibility(View.INVISIBLE);
                        calibrationProgressBar.setVisibility(View.VISIBLE);
                        selectionsLayout4.setVisibility(View.INVISIBLE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        peakCountView.setVisibility(View.VISIBLE);
                        setTestCaseInstructions2(getString(R.string.tc_microphone_instructions));
                        showInstructions(getString(R.string.tc_microphone_action));
                        setActionVisibility(View.VISIBLE);
                        selectionsLayout4.setVisibility(View.VISIBLE);
                        adjustButtonLayout();
                    }
                }
            }
        }
    }

    /**
     * Sizes the three result buttons to 18 percent of the base frame's height, limited to 56 to
     * 110 dp, and sets the content's bottom margin to the space the button row takes.
     */
    public void adjustButtonLayout() {
        View microphoneContent = findViewById(R.id.microphone_content_layout);
        // Skips the work until the views exist and the frame has been laid out, since a zero
        // height would give a wrong size.
        if (selectionsLayout4 == null || baseFrameLayout == null) return;
        if (baseFrameLayout.getHeight() == 0) return;

        // dp values are turned into pixels with the screen density.
        float density = getResources().getDisplayMetrics().density;
        int minButtonHeight = (int) (56f * density);
        int maxButtonHeight = (int) (110f * density);
        int buttonGapPx = (int) (12f * density);
        // Example at density 2.0: a 1000 px frame gives 180 px, within 112 to 220, so buttons are
        // 180 px; a 2000 px frame gives 360 px, clamped to 220.
        int allocatedHeight = (int) (baseFrameLayout.getHeight() * 0.18f);
        int targetButtonHeight = MathUtils.clamp(allocatedHeight, minButtonHeight, maxButtonHeight);

        // Fix button heights + margins
        int[] buttonIds = {R.id.btn_image_failure, R.id.btn_image_retry, R.id.btn_image_pass};
        for (int buttonId : buttonIds) {
            MaterialButton view = findViewById(buttonId);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams;
            // Layout params are reassigned only when a value differs, so no new layout pass is
            // requested when nothing changed.
            if (lp.height != targetButtonHeight || lp.bottomMargin != buttonGapPx) {
                lp.height = targetButtonHeight;
                lp.bottomMargin = buttonGapPx;
                view.setLayoutParams(lp);
            }
        }

        ViewGroup.LayoutParams layoutParams2 = selectionsLayout4.getLayoutParams();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams2;
        int selectorsHeight = 0;
        // INVISIBLE still reserves the row's space, so only GONE reduces the margin to 0.
        if (selectionsLayout4.getVisibility() != View.GONE) {
            selectorsHeight = params.topMargin + params.bottomMargin + selectionsLayout4.getHeight();
        }
        ViewGroup.LayoutParams layoutParams = microphoneContent.getLayoutParams();
        ViewGroup.MarginLayoutParams contentLp =
                (ViewGroup.MarginLayoutParams) layoutParams;
        // An unchanged margin returns early, avoiding another layout request.
        if (contentLp.bottomMargin == selectorsHeight) return;
        contentLp.bottomMargin = selectorsHeight;
        microphoneContent.setLayoutParams(contentLp);
    }
}
