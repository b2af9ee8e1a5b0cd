package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.core.content.ContextCompat;

/**
 * Registers broadcast receivers on Android 13 and later, where a receiver must say whether other
 * apps may reach it. These receivers listen to system broadcasts and to the PC's broadcasts sent
 * through adb, so they are registered as exported.
 */
public final class ReceiverCompat {

    /** Registers the receiver, exported; returns the current sticky intent that matches, if any. */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }

    /** Returns the current sticky intent that matches the filter, without registering a receiver. */
    public static Intent register(Context context, IntentFilter filter) {
        return registerReceiver(context, null, filter);
    }

    public static Intent registerReceiverExported(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return registerReceiver(context, receiver, filter);
    }

    public static Intent registerUsbReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return registerReceiver(context, receiver, filter);
    }

    public static Intent registerConnectivityReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return registerReceiver(context, receiver, filter);
    }

    public static Intent registerWifiApReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return registerReceiver(context, receiver, filter);
    }

    public static Intent registerMediaMountedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return registerReceiver(context, receiver, filter);
    }
}
