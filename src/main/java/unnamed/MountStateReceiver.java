package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Waits for the media broadcast that follows a USB mass-storage switch: sets {@link #done} and
 * wakes the thread waiting on this receiver.
 */
public final class MountStateReceiver extends BroadcastReceiver {
    public boolean done;

    @Override
    public void onReceive(Context context, Intent intent) {
        synchronized (this) {
            this.done = true;
            notifyAll();
        }
    }
}
