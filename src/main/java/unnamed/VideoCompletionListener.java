package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.syneto.diagnosticsservice.ui.CameraVideoTestActivity;

/**
 * Called when the video screen's recording has played to its end (kind 1, the only kind
 * constructed): the screen asks the user for the result, with the play button back for another
 * look.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final CameraVideoTestActivity activity;
    public final int kind;

    public VideoCompletionListener(CameraVideoTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Logger2.debug("CameraVideoTestActivity", "onCompletion()", "Video playback completed");
        activity.binding.playButton.setVisibility(View.VISIBLE);
        activity.showResultInquiryView();
    }
}
