package unnamed;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.syneto.diagnosticsservice.ui.CameraVideoTestActivity;

/**
 * Called when the video screen's recording is ready to play: shows the playback controls over the
 * player.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoView videoView;
    public final CameraVideoTestActivity activity;

    public VideoPreparedListener(VideoView videoView, CameraVideoTestActivity activity) {
        this.videoView = videoView;
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        Logger2.debug("CameraVideoTestActivity", "onPrepared()", "duration = " + videoView.getDuration());
        VideoMediaController controller = activity.mediaController;
        if (controller != null) {
            controller.show();
        }
    }
}
