package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.syneto.piceaconnector.ui.shareLog.ShareLogActivity;

/** Marks the report screen injected once its context exists (it has no injected fields). */
public final class ContextAvailableListener implements OnContextAvailableListener {
    public final ShareLogActivity activity;
    public final int kind;

    public ContextAvailableListener(ShareLogActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.injected = true;
    }
}
