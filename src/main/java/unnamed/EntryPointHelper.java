package unnamed;

import android.content.Context;

/**
 * Gives the app component as one of its entry-point interfaces. One component serves the whole
 * process; it is built on first use from the application context.
 */
public final class EntryPointHelper {
    public static AppComponentImpl component;

    /** Returns the app component, checked to implement entryPoint. */
    public static synchronized Object get(Context context, Class entryPoint) {
        if (component == null) {
            component = new AppComponentImpl(context.getApplicationContext());
        }
        return entryPoint.cast(component);
    }
}
