/*
 * Runs an audio test in which the user records through the microphone, plays the recording back
 * through the speaker and then rates the result. setupAudioManager registers the headset receiver
 * and a settings observer. It also turns Bluetooth audio off and the speakerphone on, prepares the
 * recorder and builds the UI at stage 1. The stage field, advanced by incrementStage up to 6,
 * picks what displayInstructionsForStage shows. onPause puts the Bluetooth routing and saved
 * volume back; onResume undoes that, replaces the observer and raises the volume once. Permission
 * and OS failures end the test through createIssue plus a finish call, with finishRequested
 * guarding against duplicate reports.
 */
package com.syneto.diagnosticsservice.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syneto.piceaconnector.enterprise.R;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import unnamed.AbstractTask;
import unnamed.BluetoothAudioType;
import unnamed.DebugLog;
import unnamed.DeviceInfoUtils;
import unnamed.ErrorCode;
import unnamed.Logger;
import unnamed.ObjectTask;
import unnamed.RecordStopAction;
import unnamed.ResultButtonListener;
import unnamed.ResultSource;
import unnamed.Severity;
import unnamed.Strings;
import unnamed.TaskRunnable3;
import unnamed.TestBaseActivity;
import unnamed.TestCaseResult;
import unnamed.TestReceiver;
import unnamed.VolumeObserver;

public final class RecordAndPlayTestActivity extends TestBaseActivity
{
    /**
     * Passed as 0 to setProgress2, to the record button's listener and to the permission callback
     * task.
     */
    public static final int        UNSET          = 0;

    public final String            TAG            = "RecordAndPlayTestActivity";

    /**
     * The observer is registered in setupAudioManager and again in every onResume. It is
     * unregistered in onPause, in onDestroy and on the failure paths, and a fresh instance
     * replaces it on each resume.
     */
    public VolumeObserver          volumeLevelObserver;

    // State and status parameters
    public int                     stage;
    /**
     * This holds the missing permissions for the test case and is recomputed in onCreate, onPause
     * and onResume. Any non-empty value makes those methods return early.
     */
    public String                  permissionError = "";

    public boolean                 wiredHeadsetConnected;
    public boolean                 bluetoothHeadsetConnected;
    /**
     * This records the Bluetooth mode that onPause switches back on. When both SCO and A2DP are on
     * at setup, A2DP wins because it is checked second.
     */
    public BluetoothAudioType      bluetoothAudioMode;
    public boolean                 playbackCompleted;
    public boolean                 headsetReceiverRegistered;
    public boolean                 resultRecorded;
    /**
     * This is set at the end of onPause and cleared at the end of onResume.
     */
    public boolean                 paused;
    public boolean                 stopRequested;
    public boolean                 testStarted;
    public boolean                 recordingActive;
    public boolean                 playbackStarted;
    public boolean                 recordingStarted;

    /**
     * This makes onResume force the volume only the first time, so volume changes the user makes
     * later survive a pause and resume.
     */
    public boolean                 volumeAdjusted;

    /**
     * This holds the music stream volume, captured in setupAudioManager only when a Bluetooth
     * headset was on. onPause writes it back.
     */
    public int                     savedVolume;

    // UI related variables
    public ProgressBar             progressBar;
    public FloatingActionButton    recordButton;
    public FloatingActionButton    playButton;

    // Audio management and playback controls
    public AudioManager            audioManager;
    public MediaRecorder           mediaRecorder;
    public MediaPlayer             mediaPlayer;

    // File management
    public File                    recordingFile;

    public Handler                 mainHandler3;
    public RecordStopAction        deferredTask;

    /**
     * Broadcast Receiver to detect headset state changes (plugged/unplugged).
     */
    public final TestReceiver headsetReceiver = new TestReceiver
    (
        this,
        18
    );

    /**
     * The player is reset to idle before the final step is posted to the UI thread, so playback
     * stops first. The recorder is left for onDestroy to release.
     */
    public final void finishTestCase
    (
        TestCaseResult result,
        ResultSource source
    )
    {
        Logger.debug (TAG, "finishTestCase()", "");

        if (mediaPlayer != null)
        {
            Logger.debug (TAG, "finishTestCase()", "reseting mMediaPlayer.");

            mediaPlayer.reset ();
        }

        runOnUiThread
        (
            new TaskRunnable3
            (
                this,
                result,
                source,
                7
            )
        );
    }

    /**
     * This replaces the instructions with the headset message and hides the status, but leaves the
     * play button as it is.
     */
    public final void displayHeadsetWarning()
    {
        Logger.debug (TAG, "displayHeadsetWarning()", "");

        setProgress2 (UNSET);

        setTestCaseInstructions2 (getString (R.string.ts_audio_headset_connected));

        updateTestStatus (View.INVISIBLE);
    }

    /**
     * The play button is hidden so playback cannot start while the volume is too low.
     */
    public final void displayVolumeLowWarning()
    {
        Logger.debug (TAG, "displayInstructions()", "");

        setTestCaseInstructions2 (getString (R.string.ts_audio_volume_low));

        updateTestStatus (View.INVISIBLE);

        if (playButton.getVisibility () == View.VISIBLE)
        {
            playButton.setVisibility (View.INVISIBLE);
        }
    }

    /**
     * This returns true only when no wired headset is on and the music volume is strictly above
     * half the maximum. With a maximum of 15, 15 / 2 is 7 in integer division, so the volume must
     * be 8 or more. Every false result also puts a warning on screen.
     */
    public final boolean checkAudioStatus()
    {
        int streamMaxVolume = audioManager.getStreamMaxVolume 
        (
            AudioManager.STREAM_MUSIC
        );

        DebugLog.logInt
        (
            streamMaxVolume,
            "Max volume level: ",
            TAG,
            "checkCurrentAudioStatus()"
        );

        int streamVolume = audioManager.getStreamVolume 
        (
            AudioManager.STREAM_MUSIC
        );

        Logger.debug 
        (
            TAG,
            "checkCurrentAudioStatus()",
            "Stream volume level: " + streamVolume
        );

        if (isWiredHeadsetOn ())
        {
            Logger.debug (TAG, "checkCurrentAudioStatus()", "Headset on");

            displayHeadsetWarning ();

            return false;
        }

        if (audioManager.getStreamVolume (AudioManager.STREAM_MUSIC) > (streamMaxVolume / 2))
        {
            Logger.debug (TAG, "checkCurrentAudioStatus()", "Stream volume level high enough -> startPlayback()");

            return true;
        }

        Logger.debug (TAG, "checkCurrentAudioStatus()", "Stream volume level too low -> no audio playback");

        displayVolumeLowWarning ();

        return false;
    }

    /**
     * Stage 1 shows the record prompt with the play button gone. Stage 2 shows the progress bar.
     * Stage 3 swaps the record button for the play button. Stage 4 hides the progress bar and the
     * status. Stage 5 asks for a result and enables all three result buttons. Any other value,
     * such as 0 or 6, leaves the UI unchanged.
     */
    public final void displayInstructionsForStage (int stage)
    {
        DebugLog.logInt (stage, "stage = ", TAG, "displayInstructionsForStage()");

        switch (stage)
        {
            case 1:
                setProgress2 (UNSET);
                updateTestStatus (View.VISIBLE);
                setTestCaseInstructions2 (getString (R.string.tc_record_play_instruction));
                showInstructions (getString (R.string.tc_record_play_action_record));
                playButton.setVisibility (View.GONE);
            break;
            case 2:
                updateTestStatus (View.VISIBLE);

                progressBar.setVisibility (View.VISIBLE);
            break;
            case 3:
                updateTestStatus (View.VISIBLE);

                recordButton.setVisibility (View.GONE);

                playButton.setVisibility (View.VISIBLE);

                progressBar.setVisibility (View.INVISIBLE);

                setTestCaseInstructions2 (getString (R.string.tc_record_play_instruction));

                showInstructions
                (
                    getString (R.string.tc_record_play_action_play)
                );
            break;
            case 4:
                progressBar.setVisibility (View.INVISIBLE);

                updateTestStatus (View.INVISIBLE);
            break;
            case 5:
                progressBar.setVisibility (View.INVISIBLE);

                setTestCaseInstructions2 (getString (R.string.tc_record_play_action_provide_result));

                showInstructions (getString (R.string.tc_record_play_action_play));

                updateTestStatus (View.VISIBLE);

                playButton.setVisibility (View.VISIBLE);

                setButtonsEnabled
                (
                    true,
                    true,
                    true
                );

            break;
        }
    }

    /**
     * Advances the current state machine stage.
     */
    public final void incrementStage()
    {
        DebugLog.logInt (stage, "stage = ", TAG, "incrementStage()");

        // The stage stops at 6; further calls leave it there, and displayInstructionsForStage has
        // no case for 6.
        if (stage < 6)
        {
            stage++;
        }
    }

    /**
     * Checks if a wired headset is connected to the device.
     *
     * @return true if a wired headset is connected; false otherwise.
     */
    public final boolean isWiredHeadsetOn()
    {
        // The device list is checked first. Only when no device in it has the wired-headset type
        // does the answer come from AudioManager.isWiredHeadsetOn.
        AudioDeviceInfo [] audioDevices = audioManager.getDevices
        (
            AudioManager.GET_DEVICES_ALL
        );

        for (AudioDeviceInfo deviceInfo : audioDevices)
        {
            if (deviceInfo.getType () == AudioDeviceInfo.TYPE_WIRED_HEADSET)
            {
                Logger.debug (TAG, "isWiredHeadsetOn()", "Wired headset is connected.");

                return true;
            }
        }

        boolean result = audioManager.isWiredHeadsetOn ();

        DebugLog.logBoolean
        (
            "is Wired headset connected: ",
            TAG,
            "isWiredHeadsetOn()",
            result
        );

        return result;
    }

    /**
     * Prepares the MediaRecorder for audio recording.
     * Handles device-specific audio source settings and output file location.
     */
    public final void setupMediaRecorder()
    {
        // The file is created once with a random UUID name under the app's files directory. Later
        // calls reuse the same path, so a new recording overwrites it, and setupMediaPlayer reads
        // from it.
        if (recordingFile == null)
        {
            recordingFile = AbstractTask.createFile
            (
                this,
                Strings.concat (getFilesDir ().toString (), "/ExampleVendor/DiagnosticsService/TestData"),
                UUID.randomUUID ().toString () + ".3gp"
            );
        }

        mediaRecorder = new MediaRecorder();

        // Without the record permission, the test fails once, guarded by finishRequested, and the
        // method returns in any case, so the new recorder is left unconfigured.
        if (ContextCompat.checkSelfPermission (this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
        {
            Logger.debug (TAG, "setupMediaRecorder()", "TI_PERMISSION_NOT_GRANTED, test failed");

            if (!finishRequested)
            {
                finishRequested = true;

                if (mediaPlayer != null && mediaPlayer.isPlaying ())
                {
                    mediaPlayer.stop ();
                }

                // The observer is removed before the failure is reported, so volume changes no
                // longer reach this activity.
                getApplicationContext ().getContentResolver ().unregisterContentObserver (volumeLevelObserver);

                createIssue 
                (
                    ErrorCode.TI_PERMISSION_NOT_GRANTED,
                    Severity.MEDIUM,
                    null
                );

                String message = getString 
                (
                    R.string.test_case_result_general_TCR_FAILURE,
                    testCaseName
                );

                finishTestCase2
                (
                    TestCaseResult.TCR_FAILURE,
                    message,
                    ResultSource.SERVICE
                );
            }

            return;
        }

        // One specific device model records from the camcorder source; every other model uses the
        // microphone.
        if (DeviceInfoUtils.getDeviceModelName().equals("G011C"))
        {
            mediaRecorder.setAudioSource (MediaRecorder.AudioSource.CAMCORDER);
        }
        else
        {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }

        // MediaRecorder requires this order: source, then output format, then output file and
        // encoder, with prepare last. Moving a setter breaks that order and makes the recorder
        // throw.
        mediaRecorder.setOutputFormat (MediaRecorder.OutputFormat.THREE_GPP);

        mediaRecorder.setOutputFile (recordingFile.getAbsolutePath ());

        mediaRecorder.setAudioEncoder (MediaRecorder.AudioEncoder.AMR_NB);

        Logger.debug (TAG, "setupMediaRecorder()", "Output file set");

        try
        {
            // If prepare throws, the test fails with an OS API error through finishTestCase.
            mediaRecorder.prepare();
        }
        catch (IOException exception)
        {
            Logger.info (TAG, "setupMediaRecorder()", "Test failed, TI_OPERATING_SYSTEM_API_ERROR, IOException = " + exception);

            exception.printStackTrace();

            // Set unconditionally here. finishTestCase does not check the flag itself.
            finishRequested = true;

            getApplicationContext ().getContentResolver ().unregisterContentObserver (volumeLevelObserver);

            createIssue
            (
                ErrorCode.TI_OPERATING_SYSTEM_API_ERROR,
                Severity.MAJOR,
                null
            );

            finishTestCase 
            (
                TestCaseResult.TCR_FAILURE,
                ResultSource.SERVICE
            );

        }
    }

    /**
     * Registers the headset receiver and volume observer, routes audio away from Bluetooth to the
     * speaker, prepares the recorder and builds the UI. The UI is built even if
     * setupMediaRecorder has already failed the test.
     */
    @SuppressWarnings("deprecation")
    public final void setupAudioManager()
    {
        // The receiver is registered here. onDestroy unregisters it only when
        // headsetReceiverRegistered is set, which onCreate and onResume do.
        IntentFilter headsetFilter =  new IntentFilter (Intent.ACTION_HEADSET_PLUG);
        
        registerReceiver (headsetReceiver, headsetFilter);

        // Each setup restarts the flow at the record stage.
        stage = 1;

        volumeLevelObserver = new VolumeObserver 
        (
            this,
            this,
            new Handler (Looper.getMainLooper ())
        );

        ContentResolver resolver = getApplicationContext ().getContentResolver ();

        // With descendants included, the observer is told of any change under the system settings,
        // which covers volume changes.
        resolver.registerContentObserver
        (
            Settings.System.CONTENT_URI,
            true,
            volumeLevelObserver
        );

        Logger.debug (TAG, "setupAudioManager()", "");
        
        audioManager = (AudioManager) getBaseContext ().getSystemService (Context.AUDIO_SERVICE);

        setVolumeControlStream (AudioManager.STREAM_MUSIC);

        if (audioManager != null)
        {
            // The speakerphone is turned on so the playback comes from the device's own
            // loudspeaker.
            audioManager.setSpeakerphoneOn (true);
        }

        if (audioManager.isBluetoothScoOn ())
        {
            Logger.debug (TAG, "isBluetoothHeadsetConnected()", "Bluetooth Sco connected");

            bluetoothHeadsetConnected = true;
            
            bluetoothAudioMode = BluetoothAudioType.SCO;
        }

        if (audioManager.isBluetoothA2dpOn ())
        {
            Logger.debug (TAG, "isBluetoothHeadsetConnected()", "Bluetooth A2DP connected");

            bluetoothHeadsetConnected = true;

            bluetoothAudioMode = BluetoothAudioType.A2DP;
        }

        // The volume is saved before Bluetooth output is turned off, so onPause can restore the
        // level the headset had.
        if (bluetoothHeadsetConnected)
        {
            savedVolume = audioManager.getStreamVolume (AudioManager.STREAM_MUSIC);

            DebugLog.logInt
            (
                savedVolume,
                "A2DP stream volume = ",
                TAG,
                "isBluetoothHeadsetConnected()"
            );

            audioManager.setBluetoothA2dpOn (false);

            audioManager.setBluetoothScoOn (false);

            audioManager.stopBluetoothSco ();
        }

        setupMediaRecorder();

        Logger.trace 
        (
            TAG,
            "setupUI()"
        );

        // The layout is inflated after the recorder setup, so the buttons are looked up only after
        // any permission failure has already been reported.
        inflateActionView (R.layout.record_and_play_test_layout);

        findViewById (R.id.selections_layout).setVisibility (View.VISIBLE);

        recordButton = findViewById (R.id.record_and_play_record_button);

        playButton = findViewById (R.id.record_and_play_play_button);

        configureTouchView
        (
            recordButton,
            true
        );

        configureTouchView
        (
            playButton,
            true
        );

        progressBar = findViewById (R.id.test_case_progress_bar);

        progressBar.setVisibility (View.INVISIBLE);

        setProgress2 (View.INVISIBLE);

        setHelpTitle (getString (R.string.tc_record_play_help_instructions));

        setHelpDescription (getString (R.string.tc_record_play_help_additional_information));

        setHelpTips (getString (R.string.tc_record_play_help_tips));

        displayInstructionsForStage (stage);

        // Each button gets its own index in ResultButtonListener, from 0 to 4 across the record,
        // play, retry, failure and pass buttons.
        recordButton.setOnClickListener 
        (
            new ResultButtonListener 
            (
                this,
                UNSET
            )
        );

        playButton.setOnClickListener 
        (
            new ResultButtonListener 
            (
                this,
                1
            )
        );

        Logger.debug 
        (
            TAG, 
            "setupResultButtonLayout()", 
            ""
        );

        findViewById (R.id.selections_layout);

        findViewById (R.id.btn_image_retry).setOnClickListener
        (
            new ResultButtonListener
            (
                this,
                2
            )
        );

        findViewById (R.id.btn_image_failure).setOnClickListener
        (
            new ResultButtonListener 
            (
                this,
                3
            )
        );

        findViewById (R.id.btn_image_pass).setOnClickListener
        (
            new ResultButtonListener 
            (
                this,
                4
            )
        );

        // This sets the starting enabled state of the result buttons; stage 5 later enables all
        // three.
        setButtonsEnabled
        (
            false,
            true,
            false
        );

        // This check runs after displayInstructionsForStage, so at setup a connected headset's
        // warning replaces the stage 1 instructions.
        if (isWiredHeadsetOn ())
        {
            Logger.debug (TAG, "onCreate()", "Wired headset is connected");

            wiredHeadsetConnected = true;

            if (mediaPlayer != null)
            {
                if (mediaPlayer.isPlaying ())
                {
                    mediaPlayer.pause ();
                }
            }

            displayHeadsetWarning ();
        }
    }

    /**
     * Initializes the MediaPlayer and prepares it with the recorded audio file.
     * If an error occurs, the test is failed.
     */
    public final void setupMediaPlayer()
    {
        // A new player is created on each call. recordingFile must already be set, which
        // setupMediaRecorder does.
        Logger.debug (TAG, "setupMediaPlayer()", "");

        mediaPlayer = new MediaPlayer();

        try
        {
            // prepare is synchronous, so once it returns without an exception the player is ready
            // to start.
            mediaPlayer.setDataSource (recordingFile.getAbsolutePath ());
            
            mediaPlayer.setAudioStreamType (AudioManager.STREAM_MUSIC);
            
            mediaPlayer.setLooping (false);
            
            mediaPlayer.prepare ();
        } 
        catch (IOException exception)
        {
            Logger.info (TAG, "setupMediaPlayer()", "Test failed, TI_OPERATING_SYSTEM_API_ERROR, IOException = " + exception);

            exception.printStackTrace();

            createIssue 
            (
                ErrorCode.TI_OPERATING_SYSTEM_API_ERROR,
                Severity.MAJOR,
                null
            );

            finishTestCase 
            (
                TestCaseResult.TCR_FAILURE,
                ResultSource.SERVICE
            );
        }
    }

    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        // When permissions are missing or the base class flags a closing restore, nothing is set
        // up here. onResume then requests the missing permissions.
        permissionError = AbstractTask.getMissingPermissions
        (
            this,
            testCase
        );

        if (permissionError.length () > 0 || closingRestore)
        {
            return;
        }

        Logger.debug (TAG, "onCreate()", "Registering mHeadSetReceiver");

        logSuffix = TAG;
        
        // The flag is set before the action is posted, so the onResume that follows onCreate does
        // not post its own RecordStopAction. If onCreate returned early, onResume posts one, built
        // with 3, once the permissions are present.
        if (!headsetReceiverRegistered)
        {
            headsetReceiverRegistered = true;

            runOnUiThread (new RecordStopAction (this, 0));
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        // Each resource is released only if it exists, since a failed or skipped setup can leave
        // any of them null.
        if (volumeLevelObserver != null)
        {
            Logger.debug (TAG, "onDestroy()", "Unregistering mVolumeLevelObserver");

            getContentResolver ().unregisterContentObserver (volumeLevelObserver);

            volumeLevelObserver = null;
        }

        if (headsetReceiverRegistered)
        {
            Logger.debug (TAG, "onDestroy()", "Unregistering mHeadSetReceiver");

            unregisterReceiver (headsetReceiver);
        }

        if (mediaRecorder != null)
        {
            Logger.debug (TAG, "onDestroy()", "releasing mMediaRecorder");

            // The recorder is reset before it is released, returning it to its initial state
            // first.
            mediaRecorder.reset ();
            
            mediaRecorder.release ();
        }

        if (mediaPlayer != null)
        {
            Logger.debug (TAG, "onDestroy()", "releasing mMediaPlayer");

            mediaPlayer.release ();

            mediaPlayer = null;
        }
    }

    /**
     * Called when the activity is about to be paused.
     */
    @Override
    public final void onPause()
    {
        super.onPause();

        // With permissions missing, the pause does nothing further, which matches onResume, where
        // only a permission request happens in that case.
        permissionError = AbstractTask.getMissingPermissions
        (
            this,
            testCase
        );

        if (permissionError.length () > 0)
        {
            return;
        }

        // The observer is removed while paused; onResume registers a fresh one.
        getApplicationContext ().getContentResolver 
        (
        ).unregisterContentObserver (volumeLevelObserver);

        if (audioManager != null)
        {
            // Bluetooth is switched back to the mode found at setup, and volume keys move to the
            // voice-call stream. Without a Bluetooth headset they move to the system stream.
            if (bluetoothHeadsetConnected)
            {
                if (bluetoothAudioMode == BluetoothAudioType.A2DP)
                {
                    Logger.debug (TAG, "onPause()", "Setting Bluetooth A2DP mode on");

                    audioManager.setBluetoothA2dpOn (true);
                }
                else if (bluetoothAudioMode == BluetoothAudioType.SCO)
                {
                    Logger.debug (TAG, "onPause()", "Setting Bluetooth SCO mode on");

                    audioManager.setBluetoothScoOn (true);

                    audioManager.startBluetoothSco ();
                }

                setVolumeControlStream (AudioManager.STREAM_VOICE_CALL);

                try
                {
                    // The volume saved in setupAudioManager is restored. A SecurityException from
                    // setStreamVolume is ignored so the pause can complete.
                    audioManager.setStreamVolume 
                    (
                        AudioManager.STREAM_MUSIC,
                        savedVolume, 
                        AudioManager.FLAG_SHOW_UI
                    );
                }
                catch (SecurityException exception)
                {

                }
            }
            else
            {
                setVolumeControlStream (AudioManager.STREAM_SYSTEM);
            }
        }

        // The player is paused rather than stopped, so its prepared state and position are kept.
        if (mediaPlayer != null)
        {
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.pause();
            }
        }

        paused = true;
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        permissionError = AbstractTask.getMissingPermissions
        (
            this,
            testCase
        );

        if (permissionError.length () > 0)
        {
            // The missing permissions are requested with an ObjectTask callback, and the rest of
            // the resume is skipped.
            AbstractTask.requestPermissions
            (
                permissionError, 
                getPackageName (), 
                this,
                new ObjectTask (this, UNSET)
            );

            return;
        }

        if (!headsetReceiverRegistered)
        {
            headsetReceiverRegistered = true;

            runOnUiThread (new RecordStopAction (this, 3));
        }

        // audioManager is assigned only in setupAudioManager, so a null here makes the test fail
        // with an OS API error.
        if (audioManager == null)
        {
            Logger.info (TAG, "onResume()", "AudioManager is null.");

            createIssue
            (
                ErrorCode.TI_OPERATING_SYSTEM_API_ERROR,
                Severity.MAJOR,
                null
            );

            finishTestCase 
            (
                TestCaseResult.TCR_FAILURE,
                ResultSource.SERVICE
            );

            return;
        }

        Logger.debug (TAG, "onResume()", "");

        // This mirrors the permission check in setupMediaRecorder, guarded by finishRequested so
        // the failure is reported only once.
        if (ContextCompat.checkSelfPermission (this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED)
        {    
            Logger.debug (TAG, "onResume()", "TI_PERMISSION_NOT_GRANTED, test failed");

            if (!finishRequested)
            {
                finishRequested = true;

                if (mediaPlayer != null && mediaPlayer.isPlaying ())
                {
                    mediaPlayer.stop ();
                }

                getApplicationContext ().getContentResolver 
                (
                ).unregisterContentObserver (volumeLevelObserver);

                createIssue 
                (
                    ErrorCode.TI_PERMISSION_NOT_GRANTED,
                    Severity.MEDIUM,
                    null
                );

                String message = getString 
                (
                    R.string.test_case_result_general_TCR_FAILURE,
                    testCaseName
                );

                finishTestCase2
                (
                    TestCaseResult.TCR_FAILURE,
                    message,
                    ResultSource.SERVICE
                );
            }

            return;
        }

        // The old observer is removed before a new one is made, so only one is ever registered at
        // a time.
        if (volumeLevelObserver != null)
        {
            getContentResolver ().unregisterContentObserver
            (
                volumeLevelObserver
            );

            volumeLevelObserver = null;
        }
        
        volumeLevelObserver = new VolumeObserver
        (
            this,
            this,
            new Handler (Looper.getMainLooper ())
        );

        getApplicationContext ().getContentResolver ().registerContentObserver 
        (
            Settings.System.CONTENT_URI,
            true,
            volumeLevelObserver
        );

        if (audioManager != null)
        {
            Logger.debug 
            (
                TAG,
                "onResume()",
                "Setting volume control stream to STREAM_MUSIC"
            );

            setVolumeControlStream (AudioManager.STREAM_MUSIC);

            // Bluetooth output is turned off again because onPause may have switched it back on.
            if (bluetoothHeadsetConnected)
            {
                audioManager.setBluetoothA2dpOn (false);

                audioManager.setBluetoothScoOn (false);

                audioManager.stopBluetoothSco ();
            }
            
            // The volume is set to 70% of the maximum once. With a maximum of 15, (int) 10.5 gives
            // 10, which passes checkAudioStatus's check of above 7.
            if (!volumeAdjusted)
            {
                int streamMaxVolume = audioManager.getStreamMaxVolume 
                (
                    AudioManager.STREAM_MUSIC
                );

                try
                {
                    audioManager.setStreamVolume
                    (
                        AudioManager.STREAM_MUSIC,
                        (int) (streamMaxVolume * 0.7),
                        AudioManager.FLAG_ALLOW_RINGER_MODES
                    );
                }
                catch (SecurityException exception)
                {
                    
                }

                volumeAdjusted = true;
            }

            // This is the same headset check as at setup; any playback is paused and the warning
            // shown.
            if (isWiredHeadsetOn())
            {
                Logger.debug (TAG, "onCreate()", "Wired headset is connected");
                
                wiredHeadsetConnected = true;

                if (mediaPlayer != null)
                {
                    if (mediaPlayer.isPlaying ())
                    {
                        mediaPlayer.pause ();
                    }
                }

                displayHeadsetWarning ();
            }
        }

        // The current stage's instructions are redrawn after every resume, so the UI matches the
        // stage after a pause.
        displayInstructionsForStage (stage);

        paused = false;
    }
}
