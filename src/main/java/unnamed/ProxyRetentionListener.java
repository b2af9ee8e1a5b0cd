/*
 * Task success listener that, once the awaited task succeeds, stores the proxy retention flag as a
 * boolean in the messaging library's private preferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ProxyRetentionListener implements OnSuccessListener {
    public final Context context;
    public final boolean retainProxy;

    public ProxyRetentionListener(Context context, boolean retainProxy) {
        this.context = context;
        this.retainProxy = retainProxy;
    }

    @Override
    public final void onSuccess(Object o) {
        // The task result is a Void and carries nothing; only the success itself matters.
        Void unused = (Void) o;
        // Firebase Messaging's own preferences file (the library's accessor of it is private).
        SharedPreferences.Editor edit = this.context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).edit();
        edit.putBoolean("proxy_retention", this.retainProxy);
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        edit.apply();
    }
}
