package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceaconnector.enterprise.R;

/**
 * The result-button row (selections_layout) of the camera screen: its positive (pass), negative
 * (fail) and neutral (retry) buttons, under the result-button ids of the other test screens.
 */
public final class CameraSelectionsBinding {
    public final MaterialButton positiveButton;
    public final MaterialButton negativeButton;
    public final MaterialButton neutralButton;

    public CameraSelectionsBinding(MaterialButton positiveButton, MaterialButton negativeButton, MaterialButton neutralButton) {
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;
    }

    /** Binds the row whose root is view. */
    public static CameraSelectionsBinding bind(View view) {
        return new CameraSelectionsBinding(view.findViewById(R.id.btn_image_pass), view.findViewById(R.id.btn_image_failure),
                view.findViewById(R.id.btn_image_retry));
    }
}
