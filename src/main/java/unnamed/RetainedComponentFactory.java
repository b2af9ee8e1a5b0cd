package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

/** Creates the report screen's ShareLogViewModel. */
public final class RetainedComponentFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        return modelClass.cast(new ShareLogViewModel(new RetainedComponent(), new ViewModelHolder(extras != null)));
    }
}
