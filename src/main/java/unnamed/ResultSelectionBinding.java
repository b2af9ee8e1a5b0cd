package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceaconnector.enterprise.R;

/**
 * The result-button row of the video screen (result_selection_layout): its retry, fail and pass
 * buttons.
 */
public final class ResultSelectionBinding {
    public final MaterialButton retryButton;
    public final MaterialButton failButton;
    public final MaterialButton passButton;

    public ResultSelectionBinding(MaterialButton retryButton, MaterialButton failButton, MaterialButton passButton) {
        this.retryButton = retryButton;
        this.failButton = failButton;
        this.passButton = passButton;
    }

    /** Binds the row whose root is view. */
    public static ResultSelectionBinding bind(View view) {
        return new ResultSelectionBinding(view.findViewById(R.id.btn_image_retry), view.findViewById(R.id.btn_image_failure),
                view.findViewById(R.id.btn_image_pass));
    }
}
