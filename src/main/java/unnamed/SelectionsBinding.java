package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceaconnector.enterprise.R;

/**
 * The result-button row of a camera screen: its container and its (fail) result button.
 */
public final class SelectionsBinding {
    public final ConstraintLayout selectionsContainer;
    public final MaterialButton resultButton;

    public SelectionsBinding(ConstraintLayout selectionsContainer, MaterialButton resultButton) {
        this.selectionsContainer = selectionsContainer;
        this.resultButton = resultButton;
    }

    /** Binds the row whose root is view. */
    public static SelectionsBinding bind(View view) {
        return new SelectionsBinding((ConstraintLayout) view, view.findViewById(R.id.btn_image_failure));
    }
}
