package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The views of the video screen's layout (camera_video_test_layout) that the screen uses: the
 * preview and its overlay with the record button, time and zoom level, the player, the result
 * part and the help and play buttons.
 */
public final class CameraVideoBinding {
    public final CoordinatorLayout root;
    public final ImageView iconImageView;
    public final CoordinatorLayout coordinatorLayout;
    public final VideoView videoView;
    public final FloatingActionButton helpButton;
    public final FloatingActionButton playButton;
    public final PreviewView previewView;
    public final FrameLayout previewOverlay;
    public final FloatingActionButton recordButton;
    public final ImageView resultImageView;
    public final ResultSelectionBinding resultSelectionLayout;
    public final ConstraintLayout resultView;
    public final TextView timeView;
    public final TextView zoomLevelView;

    public CameraVideoBinding(CoordinatorLayout root, ImageView iconImageView, CoordinatorLayout coordinatorLayout, VideoView videoView,
            FloatingActionButton helpButton, FloatingActionButton playButton, PreviewView previewView, FrameLayout previewOverlay,
            FloatingActionButton recordButton, ImageView resultImageView, ResultSelectionBinding resultSelectionLayout,
            ConstraintLayout resultView, TextView timeView, TextView zoomLevelView) {
        this.root = root;
        this.iconImageView = iconImageView;
        this.coordinatorLayout = coordinatorLayout;
        this.videoView = videoView;
        this.helpButton = helpButton;
        this.playButton = playButton;
        this.previewView = previewView;
        this.previewOverlay = previewOverlay;
        this.recordButton = recordButton;
        this.resultImageView = resultImageView;
        this.resultSelectionLayout = resultSelectionLayout;
        this.resultView = resultView;
        this.timeView = timeView;
        this.zoomLevelView = zoomLevelView;
    }
}
