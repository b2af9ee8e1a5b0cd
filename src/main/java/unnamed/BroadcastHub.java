package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** The app's in-process broadcasts: a thin front for androidx {@link LocalBroadcastManager}. */
public final class BroadcastHub {

    /** The process-wide manager that delivers the broadcasts. */
    public final LocalBroadcastManager manager;

    public BroadcastHub(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    /** Returns the hub of the application that the context belongs to. */
    public static BroadcastHub getInstance(Context context) {
        return new BroadcastHub(LocalBroadcastManager.getInstance(context));
    }

    /** Same as {@link #getInstance}. */
    public static BroadcastHub get(Context context) {
        return getInstance(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    /** Same as {@link #unregisterReceiver}. */
    public void unregister(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    /** Sends the intent to the matching receivers on the main thread; false when none matched. */
    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }

    /** Same as {@link #sendBroadcast}. */
    public boolean dispatch(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
