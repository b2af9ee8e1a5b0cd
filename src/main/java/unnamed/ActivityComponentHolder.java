package unnamed;

import com.syneto.piceaconnector.ui.shareLog.ShareLogActivity;

/** The report screen's component: its retained part (looked up once) and its creation extras. */
public final class ActivityComponentHolder implements Supplier2 {
    public final ShareLogActivity activity;
    public final ShareLogViewModelLazy viewModelLazy;
    public ViewModelHolder holder;

    public ActivityComponentHolder(ShareLogActivity activity) {
        this.activity = activity;
        this.viewModelLazy = new ShareLogViewModelLazy(activity);
    }

    @Override
    public Object get() {
        return viewModelLazy.get();
    }
}
