package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The views of the camera screen's layout (camera_test_layout) that the screen uses: help button,
 * instructions, progress bar, root, result buttons and the preview.
 */
public final class CameraTestLayoutBinding {
    public final FloatingActionButton btnHelp;
    public final TextView cameraInstructionsBody;
    public final TextView cameraInstructionsTitle;
    public final ProgressBar horizontalProgressBar;
    public final ConstraintLayout root;
    public final Object selectionsLayout;
    public final PreviewView viewFinder;

    public CameraTestLayoutBinding(FloatingActionButton btnHelp, TextView cameraInstructionsBody, TextView cameraInstructionsTitle,
            ProgressBar horizontalProgressBar, ConstraintLayout root, Object selectionsLayout, PreviewView viewFinder) {
        this.btnHelp = btnHelp;
        this.cameraInstructionsBody = cameraInstructionsBody;
        this.cameraInstructionsTitle = cameraInstructionsTitle;
        this.horizontalProgressBar = horizontalProgressBar;
        this.root = root;
        this.selectionsLayout = selectionsLayout;
        this.viewFinder = viewFinder;
    }
}
