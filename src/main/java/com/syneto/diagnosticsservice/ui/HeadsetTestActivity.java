package com.syneto.diagnosticsservice.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceaconnector.enterprise.R;

import java.text.NumberFormat;

import unnamed.BluetoothAudioType;
import unnamed.DebugLog;
import unnamed.ErrorCode;
import unnamed.HwTestComponent;
import unnamed.MicrophoneTestTask;
import unnamed.NavigationButtonCount;
import unnamed.ResultSource;
import unnamed.SelectionClickListener;
import unnamed.Severity;
import unnamed.TestBaseActivity;
import unnamed.TestCaseIssueData;
import unnamed.TestCaseResult;
import unnamed.TestReceiver;

/**
 * Runs the headset test case.
 */
public final class HeadsetTestActivity extends TestBaseActivity {

    /** The logger tag for this class. */
    public final String logTag11 = "HeadsetTestActivity";

    /**
     * INITIAL_VALUE is the smallest button count offered. The selection labels show it and the
     * next four values.
     */
    public static final int INITIAL_VALUE;
    static {
        INITIAL_VALUE = 0;
    }

    /**
     * Set by setupAudioManager. onResume fails the test if it stays null.
     */
    public AudioManager audioManager;
    public MediaPlayer mediaPlayer;
    public AudioRecord audioRecord;
    /**
     * Cleared by stopRecording. A null value means a new recording thread may be started.
     */
    public Thread recordingThread;

    /** The layout with the buttons for selecting the number of buttons of the headset. */
    public LinearLayout buttonCountLayout;

    /** The layout with information about the buttons' status. */
    public LinearLayout buttonTestingLayout;

    /** The progress bar. */
    public ProgressBar testProgressBar;

    /** The icon representing the status of the headset hook button. */
    public ImageView button1StatusIcon;

    /** The icon representing the status of button 2. */
    public ImageView button2StatusIcon;

    /** The icon representing the status of button 3. */
    public ImageView button3StatusIcon;

    /** The icon representing the status of button 4. */
    public ImageView button4StatusIcon;

    /** The progress bar of the headset button 1 status. */
    public ProgressBar button1StatusProgress;

    /** The progress bar of the headset button 2 status. */
    public ProgressBar button2StatusProgress;

    /** The progress bar of the headset button 3 status. */
    public ProgressBar button3StatusProgress;

    /** The progress bar of the headset button 4 status. */
    public ProgressBar button4StatusProgress;

    /** The text description of the button 1. */
    public TextView button1Text;

    /** The text description of the button 2. */
    public TextView button2Text;

    /** The text description of the button 3. */
    public TextView button3Text;

    /** The text description of the button 4. */
    public TextView button4Text;

    /** The layout with information about the testing of the microphone. */
    public LinearLayout microphoneLayout;

    /** The icon that represents the test case result. */
    public ImageView resultImage;

    /** A progress bar for the microphone test. */
    public ProgressBar microphoneProgress;

    /** A text view that shows in numerical form the progress made to test the microphone. */
    public TextView peakCountText;

    /** The receiver for headset plug events. */
    public final TestReceiver headsetPlugReceiver;

    /** The layout with selection components. */
    public ConstraintLayout selectionsLayout3;

    /** The number of peaks that have been detected in the audio signal. */
    public int peakCount;

    /** The number of samples read from the microphone. */
    public int sampleCount;

    /** The size of the audio buffer. */
    public int audioBufferSize;

    /** The current test phase. */
    public HwTestComponent testPhase;

    /** Set to true when Bluetooth headphones are connected. */
    public boolean bluetoothHeadsetConnected;

    /** Set to true once the volume has been raised. */
    public boolean volumeRaised;

    /** A boolean for finish scheduled. */
    public volatile boolean finishScheduled;

    /** A boolean for button 1 tested. */
    public volatile boolean button1Tested;

    /** A boolean for button 2 tested. */
    public volatile boolean button2Tested;

    /** A boolean for button 3 tested. */
    public volatile boolean button3Tested;

    /** A boolean for button 4 tested. */
    public volatile boolean button4Tested;

    /**
     * Indicate whether the test is in a state so that
     * the nextTestPhase function can be called.
     */
    public volatile boolean testRunning;

    /** A flag to avoid executing the nextTestPhase function concurrently. */
    public volatile boolean phaseTransitioning;

    /** The type of headset, by its number of buttons. */
    public NavigationButtonCount headsetType;

    /** The type of Bluetooth headphones. */
    public BluetoothAudioType bluetoothMode;

    /** The music stream volume saved when a Bluetooth headset was connected. */
    public int savedStreamVolume;

    /** The constructor method. */
    public HeadsetTestActivity() {
        // Every run starts in the CONNECTION phase.
        testPhase = HwTestComponent.CONNECTION;
        // The receiver is created once and kept final, so registration and unregistration always
        // use the same instance.
        headsetPlugReceiver = new TestReceiver(this, 11);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        View baseLayout;

        super.onCreate(savedInstanceState);

        // When restoring a closing activity, no UI is built and the plug receiver is not
        // registered.
        if (!closingRestore) {

            DebugLog.debug(logTag11,"onCreate()", "Setting up UI");
            logSuffix = logTag11;
            inflateActionView(R.layout.headset_test_layout);

            setTestCaseInstructions2(getString(R.string.tc_headset_instructions));
            showInstructions(getString(R.string.action_fail_if_component_malfunction));

            DebugLog.debug(logTag11,"setupUI()", "Button count selection.");
            buttonCountLayout = findViewById(R.id.headset_button_count_selection_linear_layout);

            TextView countZero = findViewById(R.id.headset_button_count_tv0);
            // The labels are formatted with the default locale's NumberFormat, so the digits
            // follow the device language. The five options run from INITIAL_VALUE to INITIAL_VALUE
            // + 4.
            countZero.setText(NumberFormat.getInstance().format(INITIAL_VALUE));
            // Listener ids 2 to 6 belong to counts 0 to 4, and ids 0 and 1 are used for the fail
            // and pass buttons below.
            countZero.setOnClickListener(new SelectionClickListener(this, 2));

            TextView countOne = findViewById(R.id.headset_button_count_tv1);
            countOne.setText(NumberFormat.getInstance().format(INITIAL_VALUE + 1));
            countOne.setOnClickListener(new SelectionClickListener(this, 3));

            TextView countTwo = findViewById(R.id.headset_button_count_tv2);
            countTwo.setText(NumberFormat.getInstance().format(INITIAL_VALUE + 2));
            countTwo.setOnClickListener(new SelectionClickListener(this, 4));

            TextView countThree = findViewById(R.id.headset_button_count_tv3);
            countThree.setText(NumberFormat.getInstance().format(INITIAL_VALUE + 3));
            countThree.setOnClickListener(new SelectionClickListener(this, 5));

            TextView countFour = findViewById(R.id.headset_button_count_tv4);
            countFour.setText(NumberFormat.getInstance().format(INITIAL_VALUE + 4));
            countFour.setOnClickListener(new SelectionClickListener(this, 6));

            buttonTestingLayout = findViewById(R.id.headset_button_testing_linear_layout);

            DebugLog.debug(logTag11,"setupUI()", "headset buttons test.");
            testProgressBar = findViewById(R.id.test_case_progress_bar);

            DebugLog.debug(logTag11,"setupUI()", "Btn1.");
            button1Text = findViewById(R.id.headset_headset_btn1_textView);
            button1StatusProgress = findViewById(R.id.headset_headset_btn1_status_progressBar);
            button1StatusIcon = findViewById(R.id.headset_headset_btn1_status_icon);

            DebugLog.debug(logTag11,"setupUI()", "Btn2.");
            button2Text = findViewById(R.id.headset_headset_btn2_textView);
            button2StatusProgress = findViewById(R.id.headset_headset_btn2_status_progressBar);
            button2StatusIcon = findViewById(R.id.headset_headset_btn2_status_icon);

            DebugLog.debug(logTag11,"setupUI()", "Btn3.");
            button3Text = findViewById(R.id.headset_headset_btn3_textView);
            button3StatusProgress = findViewById(R.id.headset_headset_btn3_status_progressBar);
            button3StatusIcon = findViewById(R.id.headset_headset_btn3_status_icon);

            DebugLog.debug(logTag11,"setupUI()", "Btn4.");
            button4Text = findViewById(R.id.headset_headset_btn4_textView);
            button4StatusProgress = findViewById(R.id.headset_headset_btn4_status_progressBar);
            button4StatusIcon = findViewById(R.id.headset_headset_btn4_status_icon);

            DebugLog.debug(logTag11,"setupUI()", "microphone test.");
            microphoneProgress = findViewById(R.id.headset_microphone_progressbar);
            peakCountText = findViewById(R.id.headset_peak_count_text_view);
            microphoneLayout = findViewById(R.id.headset_microphone_linear_layout);

            resultImage = findViewById(R.id.test_case_result_image_view);

            // Provide some help with instructions for the test case.
            setHelpTitle(getString(R.string.tc_headset_help_instructions));
            setHelpDescription(getString(R.string.tc_headset_help_additional_information));
            setHelpTips(getString(R.string.tc_headset_help_tips));

            baseLayout = baseFrameLayout;
            // The task is posted so that it runs after the base layout has been attached.
            baseLayout.post(new MicrophoneTestTask(this, 5));

            selectionsLayout3 = findViewById(R.id.selections_layout);

            MaterialButton button = findViewById(R.id.btn_image_failure);
            button.setOnClickListener(new SelectionClickListener(this, 0));

            button = findViewById(R.id.btn_image_pass);
            button.setOnClickListener(new SelectionClickListener(this, 1));

            setButtonsEnabled(false, true, false);

            // The connection phase is reset before the audio manager is set up, and the audio
            // manager must exist before the Bluetooth checks below.
            testHeadsetConnection();
            setupAudioManager();

            // Check if a Bluetooth headset is connected.
            if (audioManager.isBluetoothScoOn()) { // Bluetooth SCO mode connected?
                DebugLog.debug(logTag11,"isBluetoothHeadsetConnected()", "Bluetooth Sco connected");

                bluetoothHeadsetConnected = true;
                bluetoothMode = BluetoothAudioType.SCO;
            }

            // This check runs after the SCO check, so if both report on, A2DP is recorded as the
            // mode to restore.
            if (audioManager.isBluetoothA2dpOn()) { // Bluetooth A2DP mode connected?
                DebugLog.debug(logTag11,"isBluetoothHeadsetConnected()", "Bluetooth A2DP connected");

                bluetoothHeadsetConnected = true;
                bluetoothMode = BluetoothAudioType.A2DP;
            }

            if (bluetoothHeadsetConnected) {
                // The music volume is saved before Bluetooth routing is turned off, so onPause can
                // restore both the route and this volume.
                savedStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                DebugLog.debug(logTag11,"isBluetoothHeadsetConnected()", "A2DP stream volume: "
                   + savedStreamVolume);

                // Bluetooth routing is turned off so the test sound and microphone use the wired
                // headset that the plug receiver watches for.
                audioManager.setBluetoothA2dpOn(false);
                audioManager.setBluetoothScoOn(false);
                audioManager.stopBluetoothSco();
            }

            // Listen for headset plug events.
            registerReceiver(headsetPlugReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        DebugLog.debug(logTag11, "onDestroy()", "");

        // The same receiver instance created in the constructor is unregistered here.
        if (!closingRestore) {
            unregisterReceiver(headsetPlugReceiver);
        }

        // Release the media player used for speaker testing.
        releaseMediaPlayer();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        /** The results of the button tests. */
        boolean pressedAllExpected;

        DebugLog.debug(logTag11, "onKeyDown", "KeyCode: " + KeyEvent.keyCodeToString(keyCode) + "(" + keyCode + ")");

        // Keys are intercepted only while buttons are being tested and after a button count has
        // been chosen. In every other phase they go to the default handling.
        if ((testPhase == HwTestComponent.BUTTONS) && (headsetType != null)) {

            pressedAllExpected = false;

            switch (keyCode) {

                // Check if the headset hook button has been tested.
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    if (headsetType != NavigationButtonCount.NO_BUTTONS) {
                        button1StatusProgress.setVisibility(View.INVISIBLE);
                        displayResultIcon(button1StatusIcon, TestCaseResult.TCR_PASSED);
                        button1Tested = true;
                    }
                    break;

                // Check if the voice command button has been tested.
                case KeyEvent.KEYCODE_VOICE_ASSIST:
                    if (headsetType == NavigationButtonCount.TWO_BUTTONS) {
                        button2StatusProgress.setVisibility(View.INVISIBLE);
                        displayResultIcon(button2StatusIcon, TestCaseResult.TCR_PASSED);
                        button2Tested = true;

                    } else if (headsetType == NavigationButtonCount.FOUR_BUTTONS) {
                        button4StatusProgress.setVisibility(View.INVISIBLE);
                        displayResultIcon(button4StatusIcon, TestCaseResult.TCR_PASSED);
                        button2Tested = true;
                    }
                    break;

                // Check if the volume up or previous button has been tested.
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    switch (headsetType) {
                        case THREE_BUTTONS:
                        case FOUR_BUTTONS:
                            button3StatusProgress.setVisibility(View.INVISIBLE);
                            displayResultIcon(button3StatusIcon, TestCaseResult.TCR_PASSED);
                            button4Tested = true;
                        default:
                            break;
                    }
                    break;

                // Check if the volume down or next button has been tested.
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    switch (headsetType) {
                        case THREE_BUTTONS:
                        case FOUR_BUTTONS:
                            button2StatusProgress.setVisibility(View.INVISIBLE);
                            displayResultIcon(button2StatusIcon, TestCaseResult.TCR_PASSED);
                            button3Tested = true;
                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }

            // pressedAllExpected stays false for NO_BUTTONS, so nothing is scheduled from key
            // presses for a headset without buttons.
            switch (headsetType) {
                case ONE_BUTTON:
                    pressedAllExpected = button1Tested;

                    if (pressedAllExpected) {
                        DebugLog.debug(logTag11,"checkButtonResults()", "HeadsetType.ONE_BUTTON, Buttons tested!");
                    }
                    break;

                case TWO_BUTTONS:
                    pressedAllExpected = button1Tested & button2Tested;

                    if (pressedAllExpected) {
                        DebugLog.debug(logTag11,"checkButtonResults()", "HeadsetType.TWO_BUTTONS, Buttons tested!");
                    }
                    break;

                case THREE_BUTTONS:
                    pressedAllExpected = button1Tested & button3Tested & button4Tested;

                    if (pressedAllExpected) {
                        DebugLog.debug(logTag11,"checkButtonResults()", "HeadsetType.THREE_BUTTONS, Buttons tested!");
                    }
                    break;

                case FOUR_BUTTONS:
                    pressedAllExpected = button1Tested & button3Tested & button4Tested & button2Tested;

                    if (pressedAllExpected) {
                        DebugLog.debug(logTag11,"checkButtonResults()", "HeadsetType.FOUR_BUTTONS, Buttons tested!");
                    }
                    break;

                default:
                    break;
            }

            // The follow-up task is posted only once per test run. finishScheduled is cleared only
            // by testHeadsetConnection, so extra key presses after every button passed do not
            // post it again.
            if (pressedAllExpected) {

                // Schedule the next step once, after a short delay.
                if (!finishScheduled) {
                    finishScheduled = true;

                    // The 500 ms delay leaves the last pass icon visible briefly before the task
                    // runs on the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new MicrophoneTestTask(this, 1), 500L);
                }
            }

            // Every key is consumed during the button phase, including unmatched ones, so volume
            // and media keys do not change the volume or control playback while the buttons are
            // tested.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        DebugLog.debug(logTag11, "onPause()", "");

        // Pause the sound playback if it is currently playing.
        pausePlayback();

        // Stop the microphone test recording.
        stopRecording();

        // Without Bluetooth, only the audio mode is reset.
        if (bluetoothHeadsetConnected) {

            DebugLog.debug(logTag11,"onPause()", "mBluetoothHeadsetConnected = true");

            // This restores the Bluetooth routing that onCreate turned off, using the mode
            // recorded there.
            if (bluetoothMode == BluetoothAudioType.A2DP) {
                DebugLog.debug(logTag11,"onPause()", "Setting Bluetooth A2DP mode on");
                audioManager.setBluetoothA2dpOn(true);

            } else if (bluetoothMode == BluetoothAudioType.SCO) {
                DebugLog.debug(logTag11,"onPause()", "Setting Bluetooth SCO mode on");
                audioManager.setBluetoothScoOn(true);
                audioManager.startBluetoothSco();
            }

            audioManager.setMode(AudioManager.MODE_NORMAL);

            try {
                // The flag value 1 is AudioManager.FLAG_SHOW_UI, so the volume panel is shown. A
                // SecurityException can occur when the platform refuses a volume change, for
                // example under Do Not Disturb. The test carries on without restoring the volume.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedStreamVolume, 1);

            } catch (SecurityException e) {
                // Silently ignore
            }
            volumeRaised = false;

        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        DebugLog.debug(logTag11, "onResume()", "");

        if (audioManager == null) {
            setupAudioManager();
        }

        // If the audio service is still unavailable after the retry, the test fails at once with
        // an operating system API error.
        if (audioManager == null) {

            DebugLog.error(logTag11, "onResume()", "AudioManager is null.");

            createIssue(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MAJOR, null);

            finishTestCase2(TestCaseResult.TCR_FAILURE,
                getString(R.string.test_case_result_general_TCR_FAILURE, testCaseName),
                ResultSource.SERVICE);

        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);

            if (bluetoothHeadsetConnected) {
                audioManager.setBluetoothA2dpOn(false);
                audioManager.setBluetoothScoOn(false);
                audioManager.stopBluetoothSco();
            }

            // Adjust the volume.
            if (!volumeRaised) {
                DebugLog.debug(logTag11,"onResume()", "Raising volume.");
                volumeRaised = true;

                // The music stream is set to 70% of its maximum, truncated. For example, a maximum
                // of 15 gives 10.5, which becomes 10.
                final int maxVolume = (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.7);
                try {
                    // The flag value 8 is AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE. A
                    // SecurityException here is ignored just as it is in onPause.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 8);

                } catch (SecurityException e) {
                    // Silently ignore
                }
            }

            // Continue playback if the sound player was paused.
            startPlayback();

            // onPause stops recording and clears recordingThread, so resuming in the MICROPHONE
            // phase starts a fresh recording thread.
            if ((testPhase == HwTestComponent.MICROPHONE) && (recordingThread == null)) {
                recordingThread = new Thread(new MicrophoneTestTask(this, 0));
                recordingThread.start();
            }
        }
    }

    /**
     * Changes the currently active test case etc phase.
     */
    public final void nextTestPhase() {

        DebugLog.trace(logTag11, "nextTestPhase()");

        // Phase changes stop once finishing has been requested, and they are ignored while
        // testRunning is false.
        if (!finishRequested) {

            if (testRunning) {

                // phaseTransitioning is raised only for the length of this call. Nothing here
                // waits on it, so it does not stop two threads from entering this method.
                phaseTransitioning = true;

                // The order is CONNECTION, then BUTTON_COUNT or BUTTONS, then RIGHT_SPEAKER,
                // LEFT_SPEAKER, MICROPHONE and finally finish. After a reset headsetType is null,
                // so CONNECTION leads to BUTTON_COUNT.
                if (testPhase == HwTestComponent.CONNECTION) {
                    DebugLog.debug(logTag11,"nextTestPhase()", "mTestPhase = TestPhase.CONNECTION");
                    testHeadsetButtons();

                } else if (testPhase == HwTestComponent.BUTTON_COUNT) {
                    DebugLog.debug(logTag11,"nextTestPhase()", "mTestPhase = TestPhase.BUTTON_COUNT");
                    // A headset without buttons skips the button phase and goes straight to the
                    // speakers.
                    if (headsetType == NavigationButtonCount.NO_BUTTONS) {
                        DebugLog.debug(logTag11,"nextTestPhase()", "mTestPhase = TestPhase.NO_BUTTONS");
                        testHeadsetSpeakers();

                    } else {
                        testHeadsetButtons();
                    }

                } else if (testPhase == HwTestComponent.BUTTONS) {
                    DebugLog.debug(logTag11,"nextTestPhase()", "mTestPhase = TestPhase.BUTTONS");
                    testHeadsetSpeakers();

                } else if (testPhase == HwTestComponent.RIGHT_SPEAKER) {
                    DebugLog.debug(logTag11,"nextTestPhase()", "mTestPhase = TestPhase.RIGHT_SPEAKER");
                    testHeadsetSpeakers();

                } else if (testPhase == HwTestComponent.LEFT_SPEAKER) {
                    DebugLog.debug(logTag11,"nextTestPhase()", "mTestPhase = TestPhase.LEFT_SPEAKER");
                    testHeadsetMicrophone();

                } else if (testPhase == HwTestComponent.MICROPHONE) {
                    DebugLog.debug(logTag11,"nextTestPhase()", "mTestPhase = TestPhase.MICROPHONE");
                    finishTestCase();
                }

                phaseTransitioning = false;
            }
        }
    }

    /**
     * 	Tests the connection of the headset.
    */
    public final void testHeadsetConnection() {

        DebugLog.debug(logTag11,"testHeadsetConnection()", "");

        testPhase = HwTestComponent.CONNECTION;

        // Reset the test state.
        DebugLog.trace(logTag11, "reset()");
        // Clearing headsetType makes the next step ask for the button count again. Clearing
        // testCaseResults removes any no-buttons issue left from an earlier run.
        headsetType = null;
        peakCount = 0;
        sampleCount = 0;
        audioBufferSize = 0;
        button4Tested = false;
        button3Tested = false;
        button1Tested = false;
        button2Tested = false;
        finishScheduled = false;
        phaseTransitioning = false;
        DebugLog.debug(logTag, "clearIssues()", "");
        testCaseResults.clear();

        // Stop the sound playback if it's currently playing.
        stopPlayback();
        // Recording is stopped and the player released so that a restart from the connection phase
        // does not leave a sound or a recording thread running.
        stopRecording();

        setTestProgress(20);

        setTestCaseInstructions2(getString(R.string.tc_headset_instructions));
        setProgress2(0);
        showInstructions(getString(R.string.action_fail_if_component_malfunction));
        updateTestStatus(0);

        testProgressBar.setVisibility(View.VISIBLE);
        resultImage.setVisibility(View.INVISIBLE);
        setButtonsEnabled(false, true, false);
        selectionsLayout3.setVisibility(View.VISIBLE);
        buttonCountLayout.setVisibility(View.INVISIBLE);
        buttonTestingLayout.setVisibility(View.INVISIBLE);
        microphoneLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Tests the speakers of the headset by playing a test sound. The first
     * test is performed for the right speaker and the second for the left.
     */
    public final void testHeadsetSpeakers() {

        DebugLog.debug(logTag11,"testHeadsetSpeakers()", "");

        // Coming from the button phases starts the right speaker test. Any other caller, which in
        // nextTestPhase means RIGHT_SPEAKER, moves on to the left speaker.
        if ((testPhase == HwTestComponent.BUTTON_COUNT) || (testPhase == HwTestComponent.BUTTONS)) {
            testPhase = HwTestComponent.RIGHT_SPEAKER;
            DebugLog.debug(logTag11,"testHeadsetSpeakers()", "testing right speaker.");

            setTestProgress(65);

            setTestCaseInstructions2(getString(R.string.tc_headset_instructions_speakers));
            showInstructions(getString(R.string.tc_headset_is_right_speaker_operating_as_expected));

            // Initialize the media player.
            setupMediaPlayer();
            startPlayback();

        } else {
            // The player is not recreated here. The sound started for the right speaker keeps
            // looping into the left speaker step.
            testPhase = HwTestComponent.LEFT_SPEAKER;
            DebugLog.debug(logTag11,"testHeadsetSpeakers()", "testing left speaker.");

            setTestProgress(75);

            setTestCaseInstructions2(getString(R.string.tc_headset_instructions_speakers));
            showInstructions(getString(R.string.tc_headset_is_left_speaker_operating_as_expected));
        }

        setProgress2(0);
        updateTestStatus(0);

        buttonTestingLayout.setVisibility(View.INVISIBLE);
        buttonCountLayout.setVisibility(View.INVISIBLE);
        microphoneLayout.setVisibility(View.INVISIBLE);
        resultImage.setVisibility(View.INVISIBLE);
        setButtonsEnabled(false, true, true);
        selectionsLayout3.setVisibility(View.VISIBLE);
        testProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Initializes the audio manager and sets loudspeaker mode off.
     */
    public final void setupAudioManager() {

        DebugLog.debug(logTag11,"setupAudioManager()", "Initializing AudioManager");

        // An existing manager is reused. Speakerphone is turned off on every call so that output
        // goes to the headset.
        if (audioManager == null) {
            DebugLog.debug(logTag11,"setupAudioManager()", "mAudioManager = null");
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        }

        if (audioManager != null) {
            DebugLog.debug(logTag11,"setupAudioManager()", "mAudioManager != null, setSpeakerphoneOn(false)");
            audioManager.setSpeakerphoneOn(false);
        }
    }

    /**
     * Initializes the audio recorder.
     */
    public final void setupAudioRecord() {

        DebugLog.debug(logTag11,"setupAudioRecord()", "Initializing AudioRecord");

        final int sampleRate = 44100;              // 샘플링 레이트
        final int channelConfig = AudioFormat.CHANNEL_IN_MONO; // 모노
        final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        // The buffer size is kept in a field because the recorder is built with it and the code
        // that reads samples needs the same value.
        audioBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);

        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, audioBufferSize);

        audioRecord = recorder;
    }

    /**
     * Initializes the sound player.
     */
    private void setupMediaPlayer() {

        /** The resource identifier for the test sound. */
        int soundIdentifier;

        DebugLog.debug(logTag11,"setupMediaPlayer()", "Initializing MediaPlayer");

        // The player is created only when none exists. stopPlayback releases it, so a later
        // speaker test creates a new one.
        if (mediaPlayer == null) {
            soundIdentifier = R.raw.notificate;
            mediaPlayer = MediaPlayer.create(this, soundIdentifier);

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Looping keeps the sound playing for as long as the user takes to judge the speaker.
            mediaPlayer.setLooping(true);
        }
    }

    /**
     * Releases the media player resources.
     */
    public final void releaseMediaPlayer() {

        DebugLog.debug(logTag11,"releaseMediaPlayer()", "Releasing MediaPlayer");

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;

            DebugLog.debug(logTag11,"releaseMediaPlayer()", "MediaPlayer released");
        }
    }

    /**
     * Releases the audio record resources.
     */
    public final void releaseAudioRecord() {
        DebugLog.debug(logTag11,"releaseAudioRecord()", "Releasing AudioRecord");

        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;

            DebugLog.debug(logTag11,"releaseAudioRecord()", "AudioRecord released");
        }
    }

    /**
     * Plays the test sound.
     */
    public final void startPlayback() {
        DebugLog.trace(logTag11, "startPlayback()");

        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * Pauses the test sound playback.
     */
    private void pausePlayback() {

        DebugLog.trace(logTag11, "pausePlayback()");

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Stops the test sound playback and releases the resources used.
     */
    private void stopPlayback() {
        DebugLog.trace(logTag11, "stopPlayback()");

        // Stop comes before release so that playback ends before the player's resources are freed.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }

        // Releasing clears mediaPlayer, so a later startPlayback call, for example from onResume,
        // plays nothing until the player is set up again.
        releaseMediaPlayer();
    }

    /** Starts the microphone test by recording some sound. */
    private void testHeadsetMicrophone() {

        DebugLog.debug(logTag11, "testHeadsetMicrophone()", "");
        testPhase = HwTestComponent.MICROPHONE;

        // Stop the speaker test sound playback and
        // release the media player resources used.
        stopPlayback();

        setTestProgress(85);

        setTestCaseInstructions2(getString(R.string.tc_microphone_instructions));
        setProgress2(0);
        showInstructions(getString(R.string.action_fail_if_component_malfunction));
        updateTestStatus(0);
        // The peak count text starts from 0, with 3 passed as the second format argument.
        peakCountText.setText(getString(R.string.tc_microphone_peak_count, 0, 3));
        microphoneLayout.setVisibility(View.VISIBLE);

        buttonTestingLayout.setVisibility(View.INVISIBLE);
        buttonCountLayout.setVisibility(View.INVISIBLE);
        resultImage.setVisibility(View.INVISIBLE);
        testProgressBar.setVisibility(View.INVISIBLE);

        setButtonsEnabled(false, true, false);
        selectionsLayout3.setVisibility(View.VISIBLE);

        // Start a new thread for recording the microphone input.
        if (recordingThread == null) {
            recordingThread = new Thread(new MicrophoneTestTask(this, 0));
            recordingThread.start();
        }
    }

    /**
     * Asks for the number of buttons of the headset if it is not known yet. Otherwise marks
     * all buttons into a state in which they have not been tested and shows the buttons
     * that belong to the selected headset type.
     */
    public final void testHeadsetButtons() {

        DebugLog.debug(logTag11,"testHeadsetButtons()", "");

        // With no count chosen yet, this asks the user for it and hides the pass and fail
        // selections until a count is picked.
        if (headsetType == null) {
            testPhase = HwTestComponent.BUTTON_COUNT;

            setTestProgress(30);
            setProgress2(8);
            showInstructions(getString(R.string.tc_headset_button_count));

            updateTestStatus(0);
            buttonCountLayout.setVisibility(View.VISIBLE);
            buttonTestingLayout.setVisibility(View.INVISIBLE);
            microphoneLayout.setVisibility(View.INVISIBLE);
            resultImage.setVisibility(View.INVISIBLE);
            testProgressBar.setVisibility(View.INVISIBLE);
            selectionsLayout3.setVisibility(View.INVISIBLE);

        } else {
            testPhase = HwTestComponent.BUTTONS;

            setTestProgress(50);

            setTestCaseInstructions2(getString(R.string.tc_headset_instructions_buttons));
            setProgress2(0);
            showInstructions(getString(R.string.action_fail_if_component_malfunction));
            updateTestStatus(0);

            buttonTestingLayout.setVisibility(View.VISIBLE);
            buttonCountLayout.setVisibility(View.INVISIBLE);
            microphoneLayout.setVisibility(View.INVISIBLE);
            resultImage.setVisibility(View.INVISIBLE);
            testProgressBar.setVisibility(View.INVISIBLE);
            selectionsLayout3.setVisibility(View.VISIBLE);

            button1StatusIcon.setVisibility(View.INVISIBLE);
            button2StatusIcon.setVisibility(View.INVISIBLE);
            button3StatusIcon.setVisibility(View.INVISIBLE);
            button4StatusIcon.setVisibility(View.INVISIBLE);

            // Row 1, the headset hook, is shown for every headset type that reaches this point.
            // Rows 2 to 4 depend on the count.
            button1Text.setText(getString(R.string.tc_headset_headsethook_button));
            button1Text.setVisibility(View.VISIBLE);
            button1StatusProgress.setVisibility(View.VISIBLE);

            switch (headsetType) {
                case ONE_BUTTON:
                    DebugLog.debug(logTag11,"testHeadsetButtons()", "mHeadsetType = ONE_BUTTON");

                    button2Text.setVisibility(View.INVISIBLE);
                    button2StatusProgress.setVisibility(View.INVISIBLE);

                    button3Text.setVisibility(View.INVISIBLE);
                    button3StatusProgress.setVisibility(View.INVISIBLE);

                    button4Text.setVisibility(View.INVISIBLE);
                    button4StatusProgress.setVisibility(View.INVISIBLE);
                    break;

                case TWO_BUTTONS:
                    DebugLog.debug(logTag11,"testHeadsetButtons()", "mHeadsetType = TWO_BUTTONS");

                    button2Text.setText(getString(R.string.tc_headset_voice_command_button));
                    button2Text.setVisibility(View.VISIBLE);
                    button2StatusProgress.setVisibility(View.VISIBLE);

                    button3Text.setVisibility(View.INVISIBLE);
                    button3StatusProgress.setVisibility(View.INVISIBLE);

                    button4Text.setVisibility(View.INVISIBLE);
                    button4StatusProgress.setVisibility(View.INVISIBLE);
                    break;

                case THREE_BUTTONS:
                    DebugLog.debug(logTag11,"testHeadsetButtons()", "mHeadsetType = THREE_BUTTONS");

                    // For three and four buttons, row 2 is volume down and row 3 is volume up. Row
                    // 4 is the voice command row, used only for four buttons.
                    button2Text.setText(getString(R.string.tc_headset_volume_down_button));
                    button3Text.setText(getString(R.string.tc_headset_volume_up_button));

                    button2Text.setVisibility(View.VISIBLE);
                    button2StatusProgress.setVisibility(View.VISIBLE);

                    button3Text.setVisibility(View.VISIBLE);
                    button3StatusProgress.setVisibility(View.VISIBLE);

                    button4Text.setVisibility(View.INVISIBLE);
                    button4StatusProgress.setVisibility(View.INVISIBLE);
                    break;

                case FOUR_BUTTONS:
                    DebugLog.debug(logTag11,"testHeadsetButtons()", "mHeadsetType = FOUR_BUTTONS");

                    button2Text.setText(getString(R.string.tc_headset_volume_down_button));
                    button3Text.setText(getString(R.string.tc_headset_volume_up_button));
                    button4Text.setText(getString(R.string.tc_headset_voice_command_button));

                    button2Text.setVisibility(View.VISIBLE);
                    button2StatusProgress.setVisibility(View.VISIBLE);

                    button3Text.setVisibility(View.VISIBLE);
                    button3StatusProgress.setVisibility(View.VISIBLE);

                    button4Text.setVisibility(View.VISIBLE);
                    button4StatusProgress.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Called when the user selects the number of buttons that the
     * headset has.
     *
     * @param view The view where the user has selected the count.
     */
    public void buttonCountSelected(final View view) {

        // Clicks are acted on only while the count is being asked for, so a stale click in another
        // phase changes nothing.
        if (testPhase == HwTestComponent.BUTTON_COUNT) {

            int viewId = view.getId();

            if (viewId == R.id.headset_button_count_tv0) {
                DebugLog.debug(logTag11,"buttonCountSelected()", "mHeadsetType = HeadsetType.NO_BUTTONS");
                headsetType = NavigationButtonCount.NO_BUTTONS;

                // Record that the headset has no buttons.
                createIssue(ErrorCode.TI_HEADSET_NO_BUTTONS, Severity.INFORMATIVE, null);

            } else if (viewId == R.id.headset_button_count_tv1) {
                DebugLog.debug(logTag11,"buttonCountSelected()", "mHeadsetType = HeadsetType.ONE_BUTTON");
                headsetType = NavigationButtonCount.ONE_BUTTON;

            } else if (viewId == R.id.headset_button_count_tv2) {
                DebugLog.debug(logTag11,"buttonCountSelected()", "mHeadsetType = HeadsetType.TWO_BUTTONS");
                headsetType = NavigationButtonCount.TWO_BUTTONS;

            } else if (viewId == R.id.headset_button_count_tv3) {
                DebugLog.debug(logTag11,"buttonCountSelected()", "mHeadsetType = HeadsetType.THREE_BUTTONS");
                headsetType = NavigationButtonCount.THREE_BUTTONS;

            } else {
                DebugLog.debug(logTag11,"buttonCountSelected()", "mHeadsetType = HeadsetType.FOUR_BUTTONS");
                headsetType = NavigationButtonCount.FOUR_BUTTONS;
            }

            // Advancing depends on testRunning, since nextTestPhase does nothing while it is
            // false.
            nextTestPhase();
        }
    }

    /**
     * Displays an icon in the given ImageView instance based on the parameter.
     *
     * @param resultImage The ImageView instance where to show the icon.
     * @param result The test case result based on which the icon is selected.
     */
    public final void displayResultIcon(final ImageView resultImage, final TestCaseResult result) {

        // A null ImageView is ignored. Otherwise the view is made visible after its icon is set.
        DebugLog.trace(logTag11, "displayResultIcon()");

        if (resultImage != null) {
            // The icon and its color are selected by the ordinal of the result.
            switch (result.ordinal()) {
                case 1:
                    resultImage.setImageResource(R.drawable.ic_done);
                    resultImage.setColorFilter(getColor(R.color.dgslibrary_test_result_passed));
                    break;

                case 2:
                    resultImage.setImageResource(R.drawable.ic_close);
                    resultImage.setColorFilter(getColor(R.color.dgslibrary_test_result_failed));
                    break;

                case 3:
                case 9:
                    resultImage.setImageResource(R.drawable.ic_priority_high);
                    resultImage.setColorFilter(getColor(R.color.dgslibrary_test_result_skipped));
                    break;

                case 4:
                    resultImage.setImageResource(R.drawable.ic_cancel);
                    resultImage.setColorFilter(getColor(R.color.dgslibrary_test_result_canceled));
                    break;

                case 6:
                    resultImage.setImageResource(R.drawable.ic_warning);
                    resultImage.setColorFilter(getColor(R.color.dgslibrary_test_result_warning));
                    break;

                case 8:
                    resultImage.setImageResource(R.drawable.ic_not_supported_by_device);
                    resultImage.setColorFilter(getColor(R.color.dgslibrary_test_result_not_supported_by_the_device));
                    break;

                default:
                    resultImage.setImageResource(R.drawable.ic_help);
                    resultImage.setColorFilter(getColor(R.color.dgslibrary_test_result_not_implemented));
                    break;
            }

            resultImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finishes the test case.
     */
    public final void finishTestCase() {

        /** The result of the test case. */
        TestCaseResult testCaseResult;

        DebugLog.trace(logTag11, "finishTestCase()");

        // This is set before the result is reported, so any later nextTestPhase call, for example
        // from the delayed button task, does nothing.
        finishRequested = true;

        testProgressBar.setVisibility(View.INVISIBLE);

        // Compute the test case result.
        if (testPhase == HwTestComponent.CONNECTION) {

            DebugLog.debug(logTag11,"finishTestCase()", "test failed");
            testCaseResult = TestCaseResult.TCR_FAILURE;

        } else {
            boolean seriousIssueFound = false;

            // Search for any MINOR, MEDIUM, MAJOR, or CRITICAL issues.
            for (TestCaseIssueData issue:testCaseResults.values()) {
                // Only MINOR, MEDIUM, MAJOR and CRITICAL issues fail the test. INFORMATIVE issues,
                // such as the one recorded when the headset has no buttons, still let the test
                // pass.
                if ((issue.getSeverityLevel() == Severity.MINOR)
                    || (issue.getSeverityLevel() == Severity.MEDIUM)
                    || (issue.getSeverityLevel() == Severity.MAJOR)
                    || (issue.getSeverityLevel() == Severity.CRITICAL)) {

                    seriousIssueFound = true;

                    DebugLog.debug(logTag,"hasFailureIssues()", "Found MINOR, MEDIUM, MAJOR, OR CRITICAL issue.");

                    break;
                }
            }

            if (!seriousIssueFound) {
                DebugLog.debug(logTag,"hasFailureIssues()", "Did not find any severe issues.");
                DebugLog.debug(logTag11,"finishTestCase()", "test passed");
                testCaseResult = TestCaseResult.TCR_PASSED;
            } else {
                DebugLog.debug(logTag11,"finishTestCase()", "test failed");
                testCaseResult = TestCaseResult.TCR_FAILURE;
            }
        }

        // Report the result.
        finishTestCase2(testCaseResult, (testCaseResult == TestCaseResult.TCR_FAILURE) ?
            getString(R.string.test_case_result_general_TCR_FAILURE, testCaseName) :
            getString(R.string.test_case_result_general_TCR_PASSED, testCaseName),
            ResultSource.USER);
    }

    /** 녹음을 중지 **/
    public final void stopRecording() {

        DebugLog.debug(logTag11,"stopRecording()", "Stopping recording");

        // After the thread is interrupted the reference is cleared, which lets onResume and
        // testHeadsetMicrophone start a new thread.
        if (recordingThread != null) {
            if (!recordingThread.isInterrupted()) {

                recordingThread.interrupt();
                recordingThread = null;
            }
        }
    }
}
