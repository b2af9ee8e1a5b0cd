/*
 * Throttles content-change callbacks. A change is passed to the CommandHost only if more than a
 * second has gone by since the last one it passed on. Each forwarded event carries the same
 * four-byte buffer, which holds the event type given to the constructor.
 */
package unnamed;

import android.database.ContentObserver;

import java.nio.ByteBuffer;

public final class ChangeObserver2 extends ContentObserver {
    public final CommandHost callback;
    public long lastChangeTime;
    public final ByteBuffer messageBuffer;

    @Override
    public final boolean deliverSelfNotifications() {
        return false;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        long currentTime = System.currentTimeMillis();
        // Forward at most one change per second
        if (currentTime - this.lastChangeTime > 1000) {
            this.lastChangeTime = currentTime;
            ByteBuffer buffer = this.messageBuffer;
            this.callback.notifyEvent(-2147483645, buffer);
        }
    }

    public ChangeObserver2(CommandHost callback, int eventType) {
        // With a null Handler, onChange runs on whichever thread delivers the notification.
        super(null);
        this.callback = callback;
        ByteBuffer buf = ByteBuffer.allocate(4);
        this.messageBuffer = buf.putInt(eventType);
    }
}
