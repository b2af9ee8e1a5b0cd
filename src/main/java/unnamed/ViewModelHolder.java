package unnamed;

import androidx.lifecycle.viewmodel.MutableCreationExtras;

/**
 * The creation extras of the report screen's view models, set while the screen exists and cleared
 * when it is destroyed; extrasAllowed tells whether the screen can supply them.
 */
public final class ViewModelHolder {
    public MutableCreationExtras extras;
    public final boolean extrasAllowed;

    public ViewModelHolder(boolean extrasAllowed) {
        this.extrasAllowed = extrasAllowed;
    }
}
