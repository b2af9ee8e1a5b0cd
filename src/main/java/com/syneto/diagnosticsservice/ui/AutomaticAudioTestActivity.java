/*
 * Runs an audio test screen that ties playback to the music stream's volume. onCreate hands the
 * initial UI setup to a UiRunnable. onKeyDown takes over the volume keys, steps the stream's
 * volume itself, then asks isVolumeHighEnough whether to restore the normal UI or show a
 * low-volume warning. Both methods share the audioManager field and read the stream level fresh on
 * each call instead of caching it.
 */
package com.syneto.diagnosticsservice.ui;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.syneto.piceaconnector.enterprise.R;

import unnamed.DebugLog;
import unnamed.Logger2;
import unnamed.TestBaseActivity;
import unnamed.TaskRunner2;
import unnamed.UiRunnable;

public final class AutomaticAudioTestActivity extends TestBaseActivity {
    /**
     * This field is not assigned in this class, yet isVolumeHighEnough and the volume-key branches
     * dereference it, so it must be set before they run.
     */
    public AudioManager audioManager;
    public static final int INITIAL_STATE = 0;
    public ProgressBar playbackProgressBar;
    /**
     * Every log call here uses this tag, and onCreate also copies it into the inherited logSuffix.
     */
    public final String tag;
    public ProgressBar volumeProgressBar;
    public LinearLayout volumeWarningLayout;

    public AutomaticAudioTestActivity() {
        this.tag = "AutomaticAudioTestActivity";
    }

    /**
     * Reads the level and maximum of stream 3 (the music stream) several times for logging, then
     * decides on one more fresh read of each. The result drives the volume-up and volume-down
     * branches of onKeyDown.
     */
    public final boolean isVolumeHighEnough() {
        AudioManager volumeManager = this.audioManager;
        int streamVolume = volumeManager.getStreamVolume(3);
        String tag = this.tag;
        DebugLog.t(streamVolume, "Stream volume level: ", tag, "isVolumeHighEnough()");
        AudioManager maxLevelManager = this.audioManager;
        int maxVolumeLevel = maxLevelManager.getStreamMaxVolume(3);
        DebugLog.t(maxVolumeLevel, "Max volume level: ", tag, "isVolumeHighEnough()");
        AudioManager maxManager = this.audioManager;
        int maxVolume = maxManager.getStreamMaxVolume(3);
        DebugLog.t(maxVolume, "Max volume: ", tag, "isVolumeHighEnough()");
        AudioManager currentManager = this.audioManager;
        int currentVolume = currentManager.getStreamVolume(3);
        AudioManager limitManager = this.audioManager;
        // Integer division sets the threshold. With a maximum of 15 the limit is 7, so level 8
        // passes and level 7 fails. With a maximum of 1 the limit is 0, so any nonzero level
        // passes.
        int maxVolumeLimit = limitManager.getStreamMaxVolume(3);
        String method = "isVolumeHighEnough()";
        // Playback needs more than half of the music stream's maximum volume
        if(currentVolume > maxVolumeLimit / 2) {
            Logger2.d(tag, method, "Stream volume level high enough -> startPlayback()");
            return true;
        }
        Logger2.d(tag, method, "Stream volume level too low -> no audio playback");
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the inherited closingRestore flag is set, setup stops after the base onCreate, so
        // nothing is logged and no initial UI task is queued.
        if(closingRestore) {
            return;
        }
        String tag = this.tag;
        Logger2.c(tag, "onCreate()");
        logSuffix = tag;
        // onCreate already runs on the UI thread, so runOnUiThread executes this task right away
        // instead of queuing it.
        UiRunnable initialTask = new UiRunnable(this, 0);
        this.runOnUiThread(initialTask);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        String method = "onKeyDown()";
        String tag = this.tag;
        // The cases are the standard KeyEvent codes: 4 is back, 24 is volume up and 25 is volume
        // down. Every other key goes to the base handler.
        switch(keyCode) {
            case 4: {
                Logger2.d(tag, method, "KEYCODE_BACK");
                return super.onKeyDown(keyCode, event);
            }
            case 24: {
                Logger2.d(tag, method, "Volume up");
                AudioManager volumeManager = this.audioManager;
                int currentVolume = volumeManager.getStreamVolume(3);
                AudioManager maxManager = this.audioManager;
                int maxVolume = maxManager.getStreamMaxVolume(3);
                AudioManager headsetManager = this.audioManager;
                // With a wired headset on, the key is still consumed but changes neither the
                // volume nor the UI.
                if(!headsetManager.isWiredHeadsetOn()) {
                    // The level is raised one step only while below the maximum. Direction 1
                    // raises the volume, and flag 1 asks the system to show its volume UI.
                    if(currentVolume < maxVolume) {
                        AudioManager adjustManager = this.audioManager;
                        adjustManager.adjustStreamVolume(3, 1, 1);
                        Logger2.d(tag, method, "KEYCODE_VOLUME_UP: currentVolume < maxVolume");
                        Logger2.d(tag, method, "KEYCODE_VOLUME_UP: AudioManager.ADJUST_RAISE");
                        AudioManager levelManager = this.audioManager;
                        int level = levelManager.getStreamVolume(3);
                        DebugLog.t(level, "Stream volume level: ", tag, method);
                    }
                    // This check runs even when the level was already at its maximum, so pressing
                    // up at full volume still restores the normal UI.
                    if(this.isVolumeHighEnough()) {
                        Logger2.d(tag, method, "KEYCODE_VOLUME_UP: isVolumeHighEnough() = true");
                        Logger2.c(tag, "setUiOriginalState()");
                        UiRunnable originalStateTask = new UiRunnable(this, 1);
                        this.runOnUiThread(originalStateTask);
                        return true;
                    }
                    Logger2.d(tag, method, "KEYCODE_VOLUME_UP: isVolumeHighEnough() = false");
                    String warning = this.getString(R.string.ts_audio_volume_low);
                    Logger2.c(tag, "showVolumeWarning()");
                    // The low-volume string is handed to the UI thread, which the log line labels
                    // as showing the volume warning.
                    TaskRunner2 warningTask = new TaskRunner2(9, this, warning);
                    this.runOnUiThread(warningTask);
                }
                // Returning true consumes the key, so the system does not change the volume a
                // second time.
                return true;
            }
            case 25: {
                Logger2.d(tag, method, "KEYCODE_VOLUME_DOWN");
                AudioManager volumeManager = this.audioManager;
                int currentVolume = volumeManager.getStreamVolume(3);
                AudioManager headsetManager = this.audioManager;
                if(!headsetManager.isWiredHeadsetOn()) {
                    // The level is lowered one step only while above zero. Direction -1 lowers the
                    // volume.
                    if(currentVolume > 0) {
                        AudioManager adjustManager = this.audioManager;
                        adjustManager.adjustStreamVolume(3, -1, 1);
                        Logger2.d(tag, method, "KEYCODE_VOLUME_DOWN: AudioManager.isWiredHeadsetOn() = false");
                        Logger2.d(tag, method, "KEYCODE_VOLUME_DOWN: AudioManager.ADJUST_LOWER");
                        AudioManager levelManager = this.audioManager;
                        int level = levelManager.getStreamVolume(3);
                        DebugLog.t(level, "Stream volume level: ", tag, method);
                    }
                    // While the level stays above the threshold, lowering it changes nothing else.
                    // Only a drop to half of the maximum or below shows the warning.
                    if(this.isVolumeHighEnough()) {
                        return true;
                    }
                    Logger2.d(tag, method, "KEYCODE_VOLUME_DOWN: AudioManager.isVolumeHighEnough() = false");
                    String warning = this.getString(R.string.ts_audio_volume_low);
                    Logger2.c(tag, "showVolumeWarning()");
                    TaskRunner2 warningTask = new TaskRunner2(9, this, warning);
                    this.runOnUiThread(warningTask);
                }
                return true;
            }
            default: {
                return super.onKeyDown(keyCode, event);
            }
        }
    }
}
