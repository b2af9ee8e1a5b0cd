package unnamed;

import com.syneto.piceaconnector.ui.shareLog.ShareLogActivity;

/** The components a screen's view-model factory builds view models from. */
public final class EntryPointComponent {
    public final Object appComponent;
    public final Object retainedComponent;

    public EntryPointComponent(Object appComponent, Object retainedComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }

    /** The application and the retained component of the report screen. */
    public static EntryPointComponent of(ShareLogActivity activity) {
        return new EntryPointComponent(activity.getApplication(), activity.get());
    }
}
