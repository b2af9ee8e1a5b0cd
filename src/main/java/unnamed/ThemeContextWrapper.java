package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ThemeContextWrapper extends ContextWrapper {

    public static final Object placeholder = null;

    protected ThemeContextWrapper() {
        // No base context is attached, so inherited ContextWrapper methods that delegate have
        // nothing to call.
        super(null);
    }

    public static void checkResources(Context context) {
        if (!(context.getResources() instanceof bi3)) {
            context.getResources();
            // the flag is read but its value is not used
            boolean flag = bw3.a;
        }
    }

}
