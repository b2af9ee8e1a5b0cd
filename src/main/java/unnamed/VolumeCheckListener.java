/*
 * Decides, once a SoundPool sample finishes loading, whether the speaker test may play. It logs
 * the music stream's maximum and current volume, shows a headset warning when a wired headset is
 * attached, and starts playback when the volume is above half of the maximum. Otherwise it shows a
 * volume instruction. All state is read from the given activity's audio manager and log tag.
 */
package unnamed;

import android.media.AudioManager;
import android.media.SoundPool;

import com.syneto.diagnosticsservice.ui.PhoneSpeakerTestActivity;

public final class VolumeCheckListener implements SoundPool.OnLoadCompleteListener {
    public final PhoneSpeakerTestActivity activity;

    public VolumeCheckListener(PhoneSpeakerTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        AudioManager audioManager = this.activity.audioManager;
        int maxAudioLevel = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        String logTag = this.activity.logTag;
        DebugLog.logVolume(maxAudioLevel, "Max volume level: ", logTag, "checkCurrentAudioStatus()");
        int currentAudioLevel = this.activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Logger2.d(logTag, "checkCurrentAudioStatus()", "Stream volume level: " + currentAudioLevel);
        // The headset check comes first, so with a headset attached playback never starts,
        // whatever the volume.
        if (this.activity.hasWiredHeadset()) {
            Logger2.d(logTag, "checkCurrentAudioStatus()", "Headset on");
            this.activity.displayHeadsetWarning();
            return;
        }
        // The volume is read again here rather than reused. The threshold uses integer division,
        // so a maximum of 15 gives 7, and level 8 plays while level 7 does not.
        int currentAudioLevel2 = this.activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Playback starts only when the music stream is above half of its maximum volume.
        if (currentAudioLevel2 > maxAudioLevel / 2) {
            Logger2.d(logTag, "checkCurrentAudioStatus()", "Stream volume level high enough -> startPlayback()");
            this.activity.startPlayback();
            return;
        }
        Logger2.d(logTag, "checkCurrentAudioStatus()", "Stream volume level too low -> no audio playback");
        this.activity.displayVolumeInstruction();
    }
}
