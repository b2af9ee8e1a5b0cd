package stubs.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.MediaController;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the device's video player, a Robolectric shadow of VideoView: Robolectric's
 * ShadowVideoView, which only notes what it is told, plus playback as a phone plays a video. Once
 * started with a video it is prepared, plays for a second and completes, unless it was paused or
 * stopped by then.
 */
@Implements(VideoView.class)
public class ShadowPlayingVideoView extends ShadowVideoView {
    @RealObject
    private VideoView videoView;

    @Implementation
    @Override
    protected void start() {
        super.start();
        if (getVideoPath() == null && getVideoURIString() == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            // the player is ready: its controls, if any, act on it, and the view says so
            MediaController controls = ReflectionHelpers.getField(videoView, "mMediaController");
            if (controls != null) {
                controls.setMediaPlayer(videoView);
            }
            MediaPlayer.OnPreparedListener prepared = getOnPreparedListener();
            if (prepared != null) {
                prepared.onPrepared(null);
            }
        });
        main.postDelayed(() -> {
            MediaPlayer.OnCompletionListener completion = getOnCompletionListener();
            if (getCurrentVideoState() == START && completion != null) {
                completion.onCompletion(null);
            }
        }, 1000);
    }
}
