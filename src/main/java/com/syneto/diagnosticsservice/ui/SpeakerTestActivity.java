/*
 * Runs an interactive loudspeaker check. A looping clip plays through the speakerphone on one
 * stereo channel at a time, right first, and the user judges each side with Pass or Fail buttons.
 * onCreate saves the music volume and switches off any Bluetooth audio route, then builds the
 * MediaPlayer and warns about a wired headset or low volume. onPause restores the Bluetooth route
 * and volume, and onResume removes the route again. Playback only runs while the music stream is
 * above half its maximum, which is checked on resume and after every volume key press. Passing the
 * first side releases the player and posts a delayed SpeakerTestRunnable step, while passing the
 * second side or pressing Fail ends the test case through finishTestCase.
 */
package com.syneto.diagnosticsservice.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceaconnector.enterprise.R;

import java.util.Locale;

import unnamed.BluetoothAudioType;
import unnamed.ErrorCode;
import unnamed.Logger2;
import unnamed.ResultSource;
import unnamed.Severity;
import unnamed.SpeakerTestRunnable;
import unnamed.TaskRunnable3;
import unnamed.TestBaseActivity;
import unnamed.TestCaseResult;
import unnamed.TestImageResolver;
import unnamed.TestReceiver;

/**
 * State moves through several lifecycle callbacks and key events that all run on the main thread,
 * so the boolean flags below are read and written without locking.
 */
public final class SpeakerTestActivity extends TestBaseActivity {

    /**
     * Set in onCreate, and again in onResume if it is still null. Almost every method dereferences
     * it.
     */
    public AudioManager mAudioManager;

    /**
     * These views are looked up in setupUI and setupResultButtonLayout, then shown or hidden by
     * the display methods.
     */
    public ConstraintLayout mSelectionsLayout;
    public ImageView mResultImageView;
    public ProgressBar mProgressBar;

    public final String TAG = "SpeakerTestActivity";

    /**
     * Created in setupAudio. It is released and set to null in testLeftSpeaker and onDestroy,
     * while stopPlayback only resets it.
     */
    public MediaPlayer mMediaPlayer;
    /**
     * Gates startPlayback, pausePlayback and the stop calls. It is set after a successful
     * setupAudio and cleared in testLeftSpeaker.
     */
    public boolean mbIsPlayerReady;

    /**
     * Chooses the output channel in setupAudio and the instruction text in setupUI. It also
     * decides whether Pass finishes the test or moves on to testLeftSpeaker.
     */
    public boolean mbTestingLeftSpeaker;
    public boolean mbTestStarted;

    /**
     * Music volume captured before Bluetooth routing is turned off. onPause writes it back, but
     * only when a Bluetooth headset was detected.
     */
    public int mStreamVolume;
    /**
     * Records which Bluetooth route onPause must re-enable. If both SCO and A2DP report on, it
     * ends up as A2DP.
     */
    public BluetoothAudioType mBluetoothMode;
    public boolean mbIsBluetoothHeadsetConnected;

    /**
     * Makes onResume apply the 70% volume only once per activity instance.
     */
    public boolean mbInitialVolumeSet;

    /**
     * While true, both volume keys are swallowed and leave the volume unchanged.
     */
    public boolean mbVolumeKeysLocked = false;
    /**
     * Initial step value handed to SpeakerTestRunnable in onCreate.
     */
    public static final int INITIAL_STATE = 0;

    /**
     * Main-looper handler for the delayed step posted by testLeftSpeaker. onPause clears all its
     * pending callbacks.
     */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Registered for ACTION_HEADSET_PLUG in onCreate and unregistered in onDestroy.
     */
    public final TestReceiver mHeadSetReceiver = new TestReceiver(this, 20);

    /*
     * ********************
     * Activity life cycle
     * ********************
     */

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // When closingRestore is already set, all setup below is skipped, so mAudioManager, the
        // player and the receiver registration are never set up here.
        if (closingRestore)
        {
            return;
        }

        Logger2.d(TAG, "onCreate()", "Setting up UI and Audio.");

        inflateActionView(R.layout.common_test_case_layout);
        logSuffix = TAG;

        // Register headset plugged/unplugged receiver.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mHeadSetReceiver, intentFilter);

        setHelpTitle(getString(R.string.tc_speaker_help_instructions));
        setHelpDescription(getString(R.string.tc_speaker_help_additional_information));
        setHelpTips(getString(R.string.tc_speaker_help_tips));

        // Must be obtained before the Bluetooth checks and before setupAudio, because both
        // dereference it.
        mAudioManager = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);

        // Detect a connected Bluetooth headset and route audio away from it.
        if (mAudioManager.isBluetoothScoOn())
        {
            Logger2.d(TAG, "isBluetoothHeadsetConnected()", "Bluetooth Sco connected");
            mbIsBluetoothHeadsetConnected = true;
            mBluetoothMode = BluetoothAudioType.SCO;
        }
        // A2DP is checked after SCO, so when both are on the A2DP assignment wins and only A2DP is
        // restored in onPause.
        if (mAudioManager.isBluetoothA2dpOn())
        {
            Logger2.d(TAG, "isBluetoothHeadsetConnected()", "Bluetooth A2DP connected");
            mbIsBluetoothHeadsetConnected = true;
            mBluetoothMode = BluetoothAudioType.A2DP;
        }

        if (mbIsBluetoothHeadsetConnected)
        {
            // The volume is read while Bluetooth is still routed, so onPause can return the user's
            // headset volume.
            mStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            Logger2.d(TAG, "isBluetoothHeadsetConnected()", "A2DP stream volume = " + mStreamVolume);
            mAudioManager.setBluetoothA2dpOn(false);
            mAudioManager.setBluetoothScoOn(false);
            mAudioManager.stopBluetoothSco();
        }
        // On a null player, setupAudio fails the test case, but onCreate still continues through
        // the checks below.
        setupAudio();

        // onCreate already runs on the UI thread, so runOnUiThread executes this runnable at once,
        // before the volume and headset checks.
        runOnUiThread(new SpeakerTestRunnable(this, INITIAL_STATE));

        Logger2.d(TAG, "checkCurrentAudioStatus()", "Max volume level: " + mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        Logger2.d(TAG, "checkCurrentAudioStatus()", "Stream volume level: " + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The threshold uses integer division. A maximum of 15 gives 7, so playback needs a volume
        // of at least 8.
        Logger2.d(TAG, "checkCurrentAudioStatus()", "Threshold volume: " + (mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2));

        // If a wired headset is connected show the message immediately.
        if (isHeadsetConnected())
        {
            Logger2.d(TAG, "checkCurrentAudioStatus()", "Headset on");
            displayHeadsetWarning();
        }
        // Determine if volume is set high enough to go ahead with the test.
        else if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > (mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2))
        {
            // Nothing starts on this branch. Playback begins when onResume calls
            // checkCurrentVolume on the existing player.
            Logger2.d(TAG, "checkCurrentAudioStatus()", "Stream volume level high enough -> startPlayback()");
        }
        else
        {
            Logger2.d(TAG, "checkCurrentAudioStatus()", "Stream volume level too low -> no audio playback");
            displayLowVolumeInstructions();
        }

    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Marks the shared base-class flag finishRequested once teardown has begun.
        finishRequested = true;

        Logger2.d(TAG, "onDestroy()", "Unregister mHeadSetReceiver.");
        try
        {
            unregisterReceiver(mHeadSetReceiver);
        }
        catch (IllegalArgumentException ignore)
        {
            // The receiver is not registered when onCreate skipped setup.
        }

        // stopPlayback only resets the player, so this is where a player kept after finishTestCase
        // is finally freed.
        if (mMediaPlayer != null)
        {
            Logger2.d(TAG, "onDestroy()", "Releasing mMediaPlayer.");
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Both volume keys return true, which stops the system from changing the volume itself.
        // This code adjusts the level and re-evaluates playback instead. Every other key goes to
        // the base class.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_VOLUME_UP:
                Logger2.d(TAG, "onKeyDown()", "Volume up");
                // These values are read before the change. The threshold test below reads the
                // level again so it sees the adjusted volume.
                int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                if (!mbVolumeKeysLocked)
                {
                    // Increase volume.
                    if (currentVolume < maxVolume)
                    {
                        // FLAG_SHOW_UI brings up the system volume panel, which the bypassed
                        // default key handling would otherwise show.
                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                        Logger2.d(TAG, "onKeyDown()", "KEYKODE_VOLUME_UP: AudioManager.ADJUST_RAISE");
                        Logger2.d(TAG, "onKeyDown()", "Stream volume level: " + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

                    }
                    // Start playback if volume is now set to a high enough level.
                    if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > (mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2))
                    {
                        // Every press above the threshold reruns setupUI, which finds the views
                        // again and reattaches the button listeners. startPlayback ignores the
                        // call if the clip is already playing. Example with a maximum of 15:
                        // raising from 7 to 8 passes because 8 > 7.
                        Logger2.d(TAG, "onKeyDown()", "User clicked on volume up, setting up UI and starting playback.");
                        setupUI();
                        startPlayback();
                    }
                    else
                    {
                        // At or below half volume the result buttons are hidden and the clip is
                        // paused, so the user cannot judge a sound that is too quiet.
                        Logger2.d(TAG, "onKeyDown()", "KEYKODE_VOLUME_UP: Playback level too low -> pausePlayback()");
                        displayLowVolumeInstructions();
                        pausePlayback();
                    }
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                Logger2.d(TAG, "onKeyDown()", "KEYKODE_VOLUME_DOWN");
                currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (!mbVolumeKeysLocked)
                {
                    // Decrease volume.
                    if (currentVolume > 0)
                    {
                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                        Logger2.d(TAG, "onKeyDown()", "KEYKODE_VOLUME_DOWN: AudioManager.ADJUST_LOWER");
                        Logger2.d(TAG, "onKeyDown()", "Stream volume level: " + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    }
                    // Stop playback if volume is not set to a high enough level.
                    if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > (mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2))
                    {
                        // Lowering the volume while it stays above half keeps the test running.
                        // For example, with a maximum of 15, going from 10 to 9 still passes.
                        Logger2.d(TAG, "onKeyDown()", "User clicked on volume down, setting up UI and starting playback.");
                        setupUI();
                        startPlayback();
                    }
                    else
                    {
                        // Dropping to half or below, for example from 8 to 7 with a maximum of 15,
                        // pauses the clip and hides the result buttons.
                        Logger2.d(TAG, "onKeyDown()", "KEYCODE_VOLUME_DOWN: Playback level too low -> pausePlayback()");
                        Logger2.d(TAG, "onKeyDown()", "Stream volume level: " + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                        displayLowVolumeInstructions();
                        pausePlayback();
                    }
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        // While the activity is in the background, this puts back the Bluetooth route and saved
        // volume that onCreate and onResume switched off.
        if (mbIsBluetoothHeadsetConnected)
        {
            if (mBluetoothMode == BluetoothAudioType.A2DP)
            {
                Logger2.d(TAG, "onPause()", "Setting Bluetooth A2DP mode on");
                mAudioManager.setBluetoothA2dpOn(true);
            }
            else if (mBluetoothMode == BluetoothAudioType.SCO)
            {
                Logger2.d(TAG, "onPause()", "Setting Bluetooth SCO mode on");
                mAudioManager.setBluetoothScoOn(true);
                mAudioManager.startBluetoothSco();
            }
            // MODE_NORMAL is applied on both branches.
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            try
            {
                // A SecurityException is swallowed, so a refused volume change never interrupts
                // onPause.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mStreamVolume, AudioManager.FLAG_SHOW_UI);
            }
            catch (SecurityException ignore)
            {
                // Changing the volume may not be permitted.
            }
        }
        else
        {
            Logger2.d(TAG, "onPause()", "Setting mode to normal.");
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
        if (mMediaPlayer != null)
        {
            Logger2.d(TAG, "onPause()", "Pausing playback.");
            // Pausing rather than stopping keeps the player prepared, so onResume can start it
            // again.
            pausePlayback();
        }

        // Disable any pending tests.
        mMainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        Logger2.d(TAG, "onResume()", "mInitialVolumeSet = " + mbInitialVolumeSet);

        // This covers the case where onCreate returned early before fetching the service.
        if (mAudioManager == null)
        {
            mAudioManager = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
        }

        // Make sure we set the volume just once at the first activation of the Activity.
        if (!mbInitialVolumeSet && (mAudioManager != null))
        {
            Logger2.d(TAG, "onResume()", "Adjusting volume.");

            // Set volume to 70%
            int volume = (int) (mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * .7);

            try
            {
                // Sets 70% of the maximum, truncated. A maximum of 15 gives (int) 10.5 = 10, which
                // clears the threshold of 7, and a maximum of 7 gives 4 against a threshold of 3.
                // FLAG_REMOVE_SOUND_AND_VIBRATE suppresses the feedback sound for this change.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
            catch (SecurityException ignore)
            {
                // Changing the volume may not be permitted.
            }

            // The flag is set even when setStreamVolume threw, so the attempt is never repeated
            // for this instance.
            mbInitialVolumeSet = true;
        }
        // Without an AudioManager the test cannot run.
        else if (mAudioManager == null)
        {
            // Reached only when getSystemService returned null. The test case fails and the rest
            // of onResume is skipped.
            Logger2.warn(TAG, "onResume()", "AudioManager is null, skipping volume adjustment.");
            createIssue(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MAJOR, null);
            finishTestCase(TestCaseResult.TCR_FAILURE, ResultSource.SERVICE);
            return;
        }

        if (mbIsBluetoothHeadsetConnected)
        {
            // Bluetooth routing is switched off again because onPause turned it back on.
            mAudioManager.setBluetoothA2dpOn(false);
            mAudioManager.setBluetoothScoOn(false);
            mAudioManager.stopBluetoothSco();
        }

        // Check whether volume level is set high enough to enable playback.
        if (mMediaPlayer != null)
        {
            // This is skipped while mMediaPlayer is null, for example after testLeftSpeaker
            // released it.
            Logger2.d(TAG, "onResume()", "Checking current volume.");
            checkCurrentVolume();
        }

        // Recheck if a headset is connected, if yes display the headset warning.
        if (isHeadsetConnected())
        {
            // This runs after checkCurrentVolume, so a connected headset cancels any playback just
            // started and replaces its instructions.
            Logger2.d(TAG, "onResume()", "Wired headset is connected, Displaying headset warning");
            // Pause playback
            pausePlayback();
            // Display headset detected instructions
            displayHeadsetWarning();
        }

        // If the right side has been tested, start the test for the left side.
        if (mbTestingLeftSpeaker)
        {
            // If mbTestingLeftSpeaker is set, testLeftSpeaker stops and releases any current
            // player and posts again the delayed step that onPause cancelled.
            Logger2.d(TAG, "onResume()", "Tested right side, starting test for the left side.");
            testLeftSpeaker();
        }
    }

    /*
    * ******************
    * Internal methods
    * ******************
    */

    /**
     * displayLowVolumeInstructions
     * Displays instructions to raise the volume.
     */
    public final void displayLowVolumeInstructions()
    {
        Logger2.d(TAG, "displayInstructions()", "");
        // Hides the result buttons, so no Pass or Fail can be given until the volume rises above
        // half.
        setTestCaseInstructions2(getString(R.string.ts_audio_volume_low));
        // Disable result selections.
        mSelectionsLayout.setVisibility(View.INVISIBLE);
        // Hide progress bar.
        mProgressBar.setVisibility(View.INVISIBLE);
        // Hide progress information.
        setActionVisibility(View.INVISIBLE);
    }

    /**
     * displayHeadsetWarning
     * Displays controls and important information if headset is detected.
     */
    public final void displayHeadsetWarning()
    {
        Logger2.d(TAG, "displayHeadsetWarning()", "");
        // The same controls are hidden as for low volume, so the user cannot rate sound that would
        // go to the headset.
        setTestCaseInstructions2(getString(R.string.ts_audio_headset_connected));
        // Disable result selections.
        mSelectionsLayout.setVisibility(View.INVISIBLE);
        // Hide progress bar.
        mProgressBar.setVisibility(View.INVISIBLE);
        // Hide progress information.
        setActionVisibility(View.INVISIBLE);
    }

    /**
     * finishTestCase
     * Stop playback and report the test case result.
     * @param testCaseResult TestCaseResult to set to this TestCase
     * @param resultSource Source of the test result (SERVICE or USER)
     */
    public final void finishTestCase(TestCaseResult testCaseResult, ResultSource resultSource)
    {
        Logger2.d(TAG, "finishTestCase()", "");
        // The clip is stopped before the result is reported. TaskRunnable3 then runs at once when
        // called on the UI thread.
        stopPlayback();
        runOnUiThread(new TaskRunnable3(testCaseResult, this, resultSource, 9));
    }

    public final boolean isHeadsetConnected()
    {
        // Only outputs of type TYPE_WIRED_HEADPHONES match in this scan. If none does, the result
        // falls back to isWiredHeadsetOn.
        AudioDeviceInfo[] audioDevices = mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo deviceInfo : audioDevices)
        {
            if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES)
            {
                return true;
            }
        }
        return mAudioManager.isWiredHeadsetOn();
    }

    /**
     * setupUI
     * Set up the test UI and the result buttons.
     */
    public final void setupUI()
    {
        Logger2.d(TAG, "setupUI()", "");

        ImageView mTestCaseIconImageView = findViewById(R.id.test_case_icon_image_view);
        mTestCaseIconImageView.setImageResource(TestImageResolver.getIconResId(testCase));

        // On HTC devices a single instruction string is shown instead of separate per-channel
        // texts. The manufacturer name is lowercased before the comparison.
        if (Build.MANUFACTURER.toLowerCase(Locale.getDefault()).equals("htc"))
        {
            setTestCaseInstructions2(getString(R.string.tc_speaker_instructions));
        }
        // Test phone speaker
        else if (!mbTestingLeftSpeaker)
        {
            setTestCaseInstructions2(getString(R.string.tc_speaker_instructions_right_speaker));
        }
        else
        {
            setTestCaseInstructions2(getString(R.string.tc_speaker_instructions_left_speaker));
        }

        // The question text is set on every call, including repeated calls from volume key
        // presses.
        showInstructions(getString(R.string.tc_speaker_is_component_operating_as_expected));

        mResultImageView = findViewById(R.id.test_case_result_image_view);
        mResultImageView.setVisibility(View.INVISIBLE);

        // Show progress bar.
        mProgressBar = findViewById(R.id.test_case_progress_bar);
        // mProgressBar is assigned here and mSelectionsLayout in setupResultButtonLayout. The
        // display methods later hide both.
        mProgressBar.setVisibility(View.VISIBLE);

        // Show progress information.
        setActionVisibility(View.VISIBLE);

        setupResultButtonLayout();
    }

    /**
     * setupResultButtonLayout
     * Set up the two selection/result buttons below the test case instructions and include their onClick listeners.
     */
    @SuppressWarnings({"NullableProblems", "unused"})
    private void setupResultButtonLayout()
    {
        Logger2.d(TAG, "setupResultButtonLayout()", "");

        // The selections become visible here, and the display methods hide them again when volume
        // or headset conditions fail.
        mSelectionsLayout = findViewById(R.id.selections_layout);
        mSelectionsLayout.setVisibility(View.VISIBLE);

        MaterialButton failureButton = findViewById(R.id.btn_image_failure);
        failureButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Logger2.d(TAG, "onClick()", "User selected 'Fail'");
                // A Fail from either channel ends the whole test case at once.
                finishTestCase(TestCaseResult.TCR_FAILURE, ResultSource.USER);

            }
        });
        MaterialButton btnImagePass = findViewById(R.id.btn_image_pass);
        btnImagePass.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Logger2.d(TAG, "onClick()", "User selected 'Pass'");
                // Pass is two-phase: on the first channel it moves on through testLeftSpeaker, and
                // only a Pass on the second channel reports TCR_PASSED.
                if (mbTestingLeftSpeaker)
                {
                    finishTestCase(TestCaseResult.TCR_PASSED, ResultSource.USER);
                }
                else
                {
                    testLeftSpeaker();
                }
            }
        });

        setButtonsEnabled(false, true, true);
    }

    /**
     * setupAudio
     * Set up audio source.
     */
    public final void setupAudio()
    {
        // Forces output to the loudspeaker, so the test exercises the speaker rather than the
        // earpiece.
        mAudioManager.setSpeakerphoneOn(true);

        // MediaPlayer.create returns an already prepared player, or null on failure.
        mMediaPlayer = MediaPlayer.create(this, R.raw.notificate);
        if (mMediaPlayer == null)
        {
            Logger2.d(TAG, "setupAudio()", "TI_OPERATING_SYSTEM_API_ERROR, test failed");
            // An error occurred, fail the test case
            createIssue(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MAJOR, null);
            // The stopPlayback inside finishTestCase does nothing here because the player is null.
            finishTestCase(TestCaseResult.TCR_FAILURE, ResultSource.SERVICE);
            return;
        }
        // setVolume takes the left gain, then the right. With mbTestingLeftSpeaker false this
        // gives (0, 1), right only, and with it true it gives (1, 0), left only.
        mMediaPlayer.setVolume(mbTestingLeftSpeaker ? 1.0f : 0.0f, mbTestingLeftSpeaker ? 0.0f : 1.0f);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Looping keeps the clip audible until the user picks a result or playback is paused.
        mMediaPlayer.setLooping(true);
        mbIsPlayerReady = true;
    }

    /**
     * checkCurrentVolume
     * Check whether volume level is set high enough to enable speaker test with start playback.
     */
    public final void checkCurrentVolume()
    {
        Logger2.d(TAG, "checkCurrentVolume()", "Stream volume level: " + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        Logger2.d(TAG, "checkCurrentVolume()", "Max volume level: " + mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        Logger2.d(TAG, "checkCurrentVolume()", "Max volume: " + mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

        // This uses the same strict half-maximum threshold as onCreate and onKeyDown. For example,
        // with a maximum of 15 a volume of 7 fails and 8 passes.
        if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > (mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2))
        {
            Logger2.d(TAG, "checkCurrentVolume()", "Stream volume level high enough -> startPlayback()");
            setupUI();
            startPlayback();
        }
        else
        {
            Logger2.d(TAG, "checkCurrentVolume()", "Stream volume level too low -> no audio playback");
            displayLowVolumeInstructions();
        }
    }

    /**
     * startPlayback
     * Start audio playback, after checking that players are set up.
     */
    public final void startPlayback()
    {
        Logger2.d(TAG, "startPlayback()", "Starting playback");
        // The isPlaying check makes repeated calls from key presses harmless.
        if (mbIsPlayerReady && (mMediaPlayer != null) && !mMediaPlayer.isPlaying())
        {
            mMediaPlayer.start();
        }
    }

    /**
     * pausePlayback
     * Pause audio playback.
     */
    public final void pausePlayback()
    {
        Logger2.d(TAG, "pausePlayback()", "Pausing playback");
        // Pausing only when the clip is playing lets callers call this freely, even before
        // playback has started.
        if (mbIsPlayerReady && (mMediaPlayer != null) && mMediaPlayer.isPlaying())
        {
            mMediaPlayer.pause();
        }
    }

    /**
     * testLeftSpeaker
     * Stop and release the current player and schedule the test for the left speaker.
     */
    public final void testLeftSpeaker()
    {
        Logger2.d(TAG, "testLeftSpeaker()", "stopping playback");
        Logger2.d(TAG, "stopPlayback()", "Stopping playback");
        // The player is stopped, then released and set to null, and mbIsPlayerReady is cleared.
        // After that, start, pause and stop do nothing until a new player exists.
        if (mbIsPlayerReady && (mMediaPlayer != null))
        {
            mMediaPlayer.stop();
        }
        if (mMediaPlayer != null)
        {
            Logger2.d(TAG, "testLeftSpeaker()", "releasing mMediaPlayer");
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mbIsPlayerReady = false;
        SpeakerTestRunnable runnable = new SpeakerTestRunnable(this, 1);
        // The next step runs after 1500 ms on the main thread. onPause cancels it, and onResume
        // posts it again when mbTestingLeftSpeaker is set.
        mMainHandler.postDelayed(runnable, 1500);
    }

    /**
     * stopPlayback
     * Stop audio playback.
     */
    private void stopPlayback()
    {
        Logger2.d(TAG, "stopPlayback()", "Stopping playback");
        if (mbIsPlayerReady && (mMediaPlayer != null))
        {
            mMediaPlayer.stop();
        }
        if (mMediaPlayer != null)
        {
            // reset returns the player to its idle state but keeps the object, which onDestroy
            // releases later.
            mMediaPlayer.reset();
        }
    }
}
