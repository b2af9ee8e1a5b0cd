package unnamed;

import androidx.lifecycle.ViewModel;

/** Keeps the report screen's retained component and creation extras across configuration changes. */
public final class ShareLogViewModel extends ViewModel {
    public final RetainedComponent component;
    public final ViewModelHolder holder;

    public ShareLogViewModel(RetainedComponent component, ViewModelHolder holder) {
        this.component = component;
        this.holder = holder;
    }
}
