package unnamed;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import java.lang.ref.SoftReference;

/**
 * Keeps AppContext's last configuration current: each change is stored as AppContext.configRef
 * and announced through AppContext.configChanges, as AppContext.initApplication does at start.
 */
public final class ConfigurationCallbacks implements ComponentCallbacks {
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        AppContext.configRef.set(new SoftReference(newConfig));
        AppContext.configChanges.set(kotlin.Unit.INSTANCE);
    }

    @Override
    public final void onLowMemory() {
    }
}
