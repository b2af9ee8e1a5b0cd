package unnamed;

import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of the camera auto-focus screen (camera_auto_focus_test_layout): the root, the instruction
 * bubble, the help button, the camera preview, the main layout and the result buttons.
 */
public final class ActivityBinding {
    public final ConstraintLayout rootLayout;
    public final TextView instructionsText;
    public final FloatingActionButton helpButton;
    public final PreviewView previewView;
    public final ConstraintLayout mainLayout;
    public final SelectionsBinding selections;

    public ActivityBinding(ConstraintLayout rootLayout, TextView instructionsText, FloatingActionButton helpButton,
                           PreviewView previewView, ConstraintLayout mainLayout, SelectionsBinding selections) {
        this.rootLayout = rootLayout;
        this.instructionsText = instructionsText;
        this.helpButton = helpButton;
        this.previewView = previewView;
        this.mainLayout = mainLayout;
        this.selections = selections;
    }
}
