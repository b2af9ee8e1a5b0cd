package unnamed;

import android.content.Context;
import android.widget.MediaController;

/**
 * The playback controls (play/pause, seek bar) of the video screen's player, anchored to the
 * player view by the screen.
 */
public final class VideoMediaController extends MediaController {

    public VideoMediaController(Context context) {
        super(context);
    }
}
