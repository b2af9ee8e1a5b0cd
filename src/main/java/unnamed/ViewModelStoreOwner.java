/*
 * Implemented by anything that can supply a ViewModelStore for keeping view models.
 */
package unnamed;

import androidx.lifecycle.ViewModelStore;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
