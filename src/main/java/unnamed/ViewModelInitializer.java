package unnamed;

import com.syneto.piceaconnector.ui.shareLog.ShareLogActivity;

import kotlin.jvm.functions.Function0;

/**
 * Supplies what the report screen's view model is looked up with: kind 1 the view-model store,
 * 0 the view-model factory, 2 the creation extras.
 */
public final class ViewModelInitializer implements Function0<Object> {
    public final ShareLogActivity activity;
    public final int kind;

    public ViewModelInitializer(ShareLogActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 1) {
            return activity.getViewModelStore();
        }
        return kind == 0 ? activity.getDefaultViewModelProviderFactory() : activity.getDefaultViewModelCreationExtras();
    }
}
