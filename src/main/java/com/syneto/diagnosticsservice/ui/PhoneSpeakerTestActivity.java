/*
 * Runs a phone speaker check. On creation it takes audio off any Bluetooth headset, registers a
 * headset-plug receiver, and loads one sound into a SoundPool whose load callback goes to
 * VolumeCheckListener. The first resume sets the media stream to 70%, then checkCurrentVolume
 * starts looping playback only when the media volume is above half its maximum, and otherwise
 * shows a raise-volume prompt; the volume keys repeat that check after each step. A wired headset
 * pauses playback and shows a warning. onPause hands audio back to the saved Bluetooth route and
 * volume, and finishTestCase stops playback before reporting.
 */
package com.syneto.diagnosticsservice.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syneto.piceaconnector.enterprise.R;

import unnamed.BluetoothAudioType;
import unnamed.ErrorCode;
import unnamed.Logger2;
import unnamed.ResultSource;
import unnamed.Severity;
import unnamed.StringBuilders;
import unnamed.TaskRunnable3;
import unnamed.TaskRunnable4;
import unnamed.TestBaseActivity;
import unnamed.TestCaseResult;
import unnamed.TestReceiver;
import unnamed.VolumeCheckListener;

public final class PhoneSpeakerTestActivity extends TestBaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public AudioManager audioManager;
    /**
     * Set in onCreate to whichever Bluetooth route was on; A2DP wins when both were, because its
     * check runs second. onPause reads it to turn that route back on.
     */
    public BluetoothAudioType bluetoothMode;
    /**
     * Media volume read before the Bluetooth route is turned off; it is only captured, and only
     * restored in onPause, when a Bluetooth headset was found.
     */
    public int savedStreamVolume;
    /**
     * Registered for ACTION_HEADSET_PLUG in onCreate and unregistered in onDestroy.
     */
    public final TestReceiver headsetReceiver;
    public boolean bluetoothHeadsetConnected;
    public final String logTag14 = "PhoneSpeakerTestActivity";
    public ConstraintLayout instructionLayout;
    public SoundPool soundPool;
    /**
     * Id returned by SoundPool.load; onCreate treats 0 as a load failure.
     */
    public int soundId;
    /**
     * Playing stream id, or 0 when nothing has been started since creation or the last
     * stopPlayback; startPlayback uses it to choose between play and autoResume.
     */
    public int streamId;
    /**
     * Makes the 70% volume preset in onResume happen only on the first resume, so later resumes
     * keep whatever level the user chose.
     */
    public boolean volumeAdjusted;
    /**
     * When true the volume keys are still consumed by onKeyDown but change nothing.
     */
    public boolean volumeKeysLocked;

    public PhoneSpeakerTestActivity() {
        headsetReceiver = new TestReceiver(this, 16);
    }

    /**
     * Compares the media stream (stream type 3, STREAM_MUSIC) with half its maximum using integer
     * division: with a maximum of 15 the threshold is 7, so a level of 8 or more starts playback
     * and 7 or less shows the volume prompt.
     */
    public final void checkCurrentVolume() {
        int maxVolume = this.audioManager.getStreamMaxVolume(3);
        int volume = this.audioManager.getStreamVolume(3);

        if (volume > maxVolume / 2) {
            Logger2.d(this.logTag14, "checkCurrentVolume()", "Stream volume level high enough -> startPlayback()");
            displayTestInstructions();
            startPlayback();
        } else {
            Logger2.d(this.logTag14, "checkCurrentVolume()", "Stream volume level too low -> no audio playback");
            displayVolumeInstruction();
        }
    }

    /**
     * Hides the instructions and progress bar and sets status 4, the same status
     * displayVolumeInstruction uses; it does not stop playback itself, so onResume pauses first.
     */
    public final void displayHeadsetWarning() {
        Logger2.c(this.logTag14, "displayHeadsetWarning()");
        setTestCaseInstructions2(getString(R.string.ts_audio_headset_connected));
        this.instructionLayout.setVisibility(View.INVISIBLE);
        findViewById(R.id.test_case_progress_bar).setVisibility(View.INVISIBLE);
        updateTestStatus(4);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When closingRestore is set nothing below runs and audioManager stays null; onDestroy,
        // onPause and onResume test for that null.
        if (closingRestore) {
            return;
        }
        setLogSuffix(this.logTag14);
        Logger2.d(this.logTag14, "onCreate()", "Setting up UI.");
        inflateActionView(R.layout.common_test_case_layout);

        Object systemService = getBaseContext().getSystemService(Context.AUDIO_SERVICE);
        this.audioManager = (AudioManager) systemService;

        if (this.audioManager.isBluetoothScoOn()) {
            Logger2.d(this.logTag14, "isBluetoothHeadsetConnected()", "Bluetooth Sco connected");
            this.bluetoothHeadsetConnected = true;
            this.bluetoothMode = BluetoothAudioType.SCO;
        }

        if (this.audioManager.isBluetoothA2dpOn()) {
            Logger2.d(this.logTag14, "isBluetoothHeadsetConnected()", "Bluetooth A2DP connected");
            this.bluetoothHeadsetConnected = true;
            this.bluetoothMode = BluetoothAudioType.A2DP;
        }

        // Turning off A2DP, SCO and the SCO link moves the test sound away from the headset; the
        // volume is saved first because onPause writes it back.
        if (this.bluetoothHeadsetConnected) {
            this.savedStreamVolume = this.audioManager.getStreamVolume(3);
            StringBuilders.logInt(this.savedStreamVolume, "A2DP stream volume = ", this.logTag14, "isBluetoothHeadsetConnected()");

            this.audioManager.setBluetoothA2dpOn(false);

            this.audioManager.setBluetoothScoOn(false);

            this.audioManager.stopBluetoothSco();
        }

        // This registration is undone in onDestroy, which checks audioManager because this point
        // is only reached when onCreate runs past the closingRestore return.
        Logger2.d(this.logTag14, "setupAudio()", "Registering mHeadSetReceiver.");
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(this.headsetReceiver, filter);

        // Mode 0 is MODE_NORMAL; together with speakerphone off, this leaves no call-style routing
        // in place.
        this.audioManager.setMode(0);

        this.audioManager.setSpeakerphoneOn(false);

        // One stream is enough because startPlayback only plays one looping sound. Loading
        // finishes asynchronously and reports to the listener.
        this.soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        this.soundPool.setOnLoadCompleteListener(new VolumeCheckListener(this));

        this.soundId = this.soundPool.load(getBaseContext(), R.raw.notificate, 1);
        this.streamId = DEFAULT_INDEX;

        // A zero sound id fails the test at once, yet onCreate still goes on to post TaskRunnable4
        // with argument 0 on the UI thread.
        if (this.soundId == 0) {
            Logger2.d(this.logTag14, "setupAudio()", "soundInstanceId = 0, TI_OPERATING_SYSTEM_API_ERROR, Test failed ");
            createIssue(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MAJOR, null);
            finishTestCase(TestCaseResult.TCR_FAILURE, ResultSource.SERVICE);
        }

        runOnUiThread(new TaskRunnable4(this, DEFAULT_INDEX));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.audioManager != null) {
            Logger2.d(this.logTag14, "onDestroy()", "Unregistering mHeadSetReceiver");
            unregisterReceiver(this.headsetReceiver);
        }

        // Releasing and nulling soundPool makes pausePlayback, startPlayback and stopPlayback skip
        // any later call.
        if (this.soundPool != null) {
            Logger2.d(this.logTag14, "onDestroy()", "Releasing mSoundPool");
            this.soundPool.release();
            this.soundPool = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 24 is volume up and 25 is volume down; both return true even when locked, so
        // the system's own volume handling never runs for these keys during the test.
        switch (keyCode) {
            case 24:
                Logger2.d(this.logTag14, "onKeyDown()", "Volume up");
                int currentVolume = this.audioManager.getStreamVolume(3);
                int maxVolume = this.audioManager.getStreamMaxVolume(3);

                if (!this.volumeKeysLocked) {
                    // Raises by one step (ADJUST_RAISE with FLAG_SHOW_UI) only below the maximum,
                    // then re-reads the level and applies the same half-maximum rule as
                    // checkCurrentVolume.
                    if (currentVolume < maxVolume) {
                        this.audioManager.adjustStreamVolume(3, 1, 1);
                        Logger2.d(this.logTag14, "onKeyDown()", "KEYCODE_VOLUME_UP: AudioManager.ADJUST_RAISE");
                    }

                    StringBuilders.logInt(this.audioManager.getStreamVolume(3), "Stream volume level: ", this.logTag14, "onKeyDown()");

                    int newVolume = this.audioManager.getStreamVolume(3);
                    // Example with a maximum of 15: raising from 7 to 8 crosses 15 / 2 = 7 and
                    // starts or resumes playback; staying at 7 pauses it.
                    if (newVolume > this.audioManager.getStreamMaxVolume(3) / 2) {
                        displayTestInstructions();
                        startPlayback();
                    } else {
                        Logger2.d(this.logTag14, "onKeyDown()", "KEYCODE_VOLUME_UP: Playback level too low -> pausePlayback()");
                        displayVolumeInstruction();
                        pausePlayback();
                    }
                }
                return true;

            case 25:
                if (!this.volumeKeysLocked) {
                    Logger2.d(this.logTag14, "onKeyDown()", "KEYKODE_VOLUME_DOWN");

                    // Lowers only above zero; dropping from 8 to 7 with a maximum of 15 pauses
                    // playback and shows the volume prompt.
                    if (this.audioManager.getStreamVolume(3) > 0) {
                        this.audioManager.adjustStreamVolume(3, -1, 1);
                        Logger2.d(this.logTag14, "onKeyDown()", "KEYKODE_VOLUME_DOWN: AudioManager.ADJUST_LOWER");
                    }

                    StringBuilders.logInt(this.audioManager.getStreamVolume(3), "Stream volume level: ", this.logTag14, "onKeyDown()");

                    int newVolume = this.audioManager.getStreamVolume(3);
                    if (newVolume > this.audioManager.getStreamMaxVolume(3) / 2) {
                        displayTestInstructions();
                        startPlayback();
                    } else {
                        Logger2.d(this.logTag14, "onKeyDown()", "KEYKODE_VOLUME_DOWN: Playback level too low -> pausePlayback()");
                        displayVolumeInstruction();
                        pausePlayback();
                    }
                }
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.audioManager == null) {
            return;
        }

        // Turns the Bluetooth route noted in onCreate back on, then writes back savedStreamVolume.
        if (this.bluetoothHeadsetConnected) {
            BluetoothAudioType mode = this.bluetoothMode;
            if (mode == BluetoothAudioType.A2DP) {
                Logger2.d(this.logTag14, "onPause()", "Setting Bluetooth A2DP mode on");
                this.audioManager.setBluetoothA2dpOn(true);
            } else if (mode == BluetoothAudioType.SCO) {
                Logger2.d(this.logTag14, "onPause()", "Setting Bluetooth SCO mode on");
                this.audioManager.setBluetoothScoOn(true);

                this.audioManager.startBluetoothSco();
            }

            this.audioManager.setMode(0);

            // A SecurityException from setStreamVolume is swallowed, leaving the current level in
            // place.
            try {
                this.audioManager.setStreamVolume(3, this.savedStreamVolume, 1);
            } catch (SecurityException ignored) {
            }
        } else {
            Logger2.d(this.logTag14, "onPause()", "Setting mode to AudioManager.MODE_NORMAL");
            this.audioManager.setMode(0);
        }

        // Pauses with autoPause so the next resume can continue the same stream through
        // autoResume.
        if (this.soundPool != null) {
            pausePlayback();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger2.d(this.logTag14, "onResume()", "Setting mode to AudioManager.MODE_NORMAL");

        if (this.audioManager == null) {
            Logger2.h(this.logTag14, "onResume()", "AudioManager is null, skipping volume adjustment.");
            createIssue(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MAJOR, null);
            finishTestCase(TestCaseResult.TCR_FAILURE, ResultSource.SERVICE);
            return;
        }

        // onPause turned the Bluetooth route back on, so each resume switches it off again.
        if (this.bluetoothHeadsetConnected) {
            this.audioManager.setBluetoothA2dpOn(false);
            this.audioManager.setBluetoothScoOn(false);
            this.audioManager.stopBluetoothSco();
        }

        this.audioManager.setMode(0);

        if (!this.volumeAdjusted) {
            int maxVolume = this.audioManager.getStreamMaxVolume(3);
            // Example: a maximum of 15 gives (int) 10.5 = 10, which is above 15 / 2 = 7, so the
            // checkCurrentVolume call below starts playback unless the system refused the change.
            int targetVolume = (int) (maxVolume * 0.7);
            try {
                this.audioManager.setStreamVolume(3, targetVolume, 8);
            } catch (SecurityException ignored) {
            }
            this.volumeAdjusted = true;
        }

        if (this.soundPool != null) {
            checkCurrentVolume();
        }

        // Runs after checkCurrentVolume, so a wired headset overrides any playback and
        // instructions just started.
        if (hasWiredHeadset()) {
            Logger2.d(this.logTag14, "onResume()", "Wired headset is connected");
            pausePlayback();
            displayHeadsetWarning();
        }
    }

    /**
     * Shows the speaker instructions and progress bar with status 0 and buttons set to (false,
     * true, true); checkCurrentVolume and the volume keys call it together with startPlayback.
     */
    public final void displayTestInstructions() {
        Logger2.c(this.logTag14, "displayTestInstructions()");
        setTestCaseInstructions2(getString(R.string.tc_phone_speaker_instructions));
        this.instructionLayout.setVisibility(View.VISIBLE);

        findViewById(R.id.test_case_progress_bar).setVisibility(View.VISIBLE);
        updateTestStatus(0);
        setButtonsEnabled(false, true, true);
    }

    public final void displayVolumeInstruction() {
        Logger2.c(this.logTag14, "displayVolumeInstruction()");
        setTestCaseInstructions2(getString(R.string.ts_audio_volume_low));
        this.instructionLayout.setVisibility(View.INVISIBLE);

        findViewById(R.id.test_case_progress_bar).setVisibility(View.INVISIBLE);
        updateTestStatus(4);
    }

    /**
     * Stops rather than pauses, which resets streamId, then posts TaskRunnable3 with argument 5 on
     * the UI thread to carry the result.
     */
    public final void finishTestCase(TestCaseResult result, ResultSource sinkIndex) {
        Logger2.c(this.logTag14, "finishTestCase()");

        if (this.soundPool != null) {
            Logger2.d(this.logTag14, "finishTestCase()", "Stop playback");
            stopPlayback();
        }

        runOnUiThread(new TaskRunnable3(this, result, sinkIndex, 5));
    }

    public final boolean hasWiredHeadset() {
        // Looks among output devices (flag 2, GET_DEVICES_OUTPUTS) for type 4, wired headphones,
        // and falls back to isWiredHeadsetOn when none matches.
        AudioDeviceInfo[] devices = this.audioManager.getDevices(2);
        for (AudioDeviceInfo device : devices) {
            if (device.getType() == 4) {
                return true;
            }
        }

        return this.audioManager.isWiredHeadsetOn();
    }

    public final void pausePlayback() {
        Logger2.d(this.logTag14, "pausePlayback()", "Pausing playback");
        // autoPause pauses every active stream in the pool, which here is at most the one looping
        // stream.
        if (this.soundPool != null) {
            this.soundPool.autoPause();
        }
    }

    public final void startPlayback() {
        Logger2.d(this.logTag14, "startPlayback()", "Starting playback");

        if (this.soundPool != null) {
            // play loops forever (loop -1) at full volume on both channels; if play returns 0,
            // streamId stays 0 and the next call tries play again.
            if (this.streamId == 0) {
                Logger2.d(this.logTag14, "startPlayback()", "mSoundPool play");
                this.streamId = this.soundPool.play(this.soundId, 1.0f, 1.0f, 1, -1, 1.0f);
            } else {
                Logger2.d(this.logTag14, "startPlayback()", "mSoundPool auto resume");
                this.soundPool.autoResume();
            }
        }
    }

    public final void stopPlayback() {
        Logger2.d(this.logTag14, "stopPlayback()", "Stopping playback");
        if (this.soundPool != null) {
            // Resetting to 0 makes the next startPlayback call play afresh instead of calling
            // autoResume.
            this.soundPool.stop(this.streamId);
            this.streamId = 0;
        }
    }
}
