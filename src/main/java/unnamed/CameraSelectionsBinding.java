package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceaconnector.enterprise.R;

/**
 * The result-button row (selections_layout) of the camera screen: its positive, negative and
 * neutral buttons.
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
        return new CameraSelectionsBinding(view.findViewById(R.id.positive_button), view.findViewById(R.id.negative_button),
                view.findViewById(R.id.neutral_button));
    }
}
