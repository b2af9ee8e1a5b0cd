/*
 * Pairs a Context with a volatile initialized flag that other threads can read.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder {
    public final Context context;
    public volatile boolean initialized;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
