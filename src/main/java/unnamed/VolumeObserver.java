/*
 * ContentObserver that, on each change notification, checks the music-stream volume while the
 * activity's recording is active and no stop has been requested. A volume above half the maximum
 * makes the activity show instructions for its current stage; otherwise it shows a low-volume
 * warning. The volume is then logged under the activity's tag.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.syneto.diagnosticsservice.ui.RecordAndPlayTestActivity;

public final class VolumeObserver extends ContentObserver {
    public final Context context;
    public final RecordAndPlayTestActivity activity;
    public final AudioManager audioManager;

    public VolumeObserver(RecordAndPlayTestActivity activity, Context context, Handler handler) {
        super(handler);
        this.context = context;
        this.activity = activity;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // getSystemService may return null; onChange checks the field again and then only logs.
        if (this.audioManager != null) {
            this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (this.audioManager == null) {
            Logger2.h(this.activity.TAG, "onChange()", "AudioManager is null.");
            return;
        }

        // Both flags are read from the activity on every change, so a pending stop suppresses any
        // UI update even while recording.
        if (activity.recordingActive && !activity.stopRequested) {
            int currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // Integer division: with a maximum of 15 the threshold is 7, so 8 passes and 7 fails;
            // with a maximum of 1 the threshold is 0, so any nonzero volume passes.
            if (currentVolume > maxVolume / 2) {
                Logger2.d("VolumeObserver", "onChange()", "Stream volume level high enough -> startPlayback()");
                this.activity.displayInstructionsForStage(activity.stage);
            } else {
                Logger2.d("VolumeObserver", "onChange()", "Stream volume level too low -> no audio playback");
                this.activity.displayVolumeLowWarning();
            }

            int finalVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            String logTag = this.activity.TAG;
            DebugLog.t(finalVolume, "Volume level: ", logTag, "onChange()");
        }
    }
}
