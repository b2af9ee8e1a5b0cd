package unnamed;

import android.os.RemoteCallbackList;

/**
 * The erase service's registered progress callbacks (value, a RemoteCallbackList of
 * EraseCallback) and the progress broadcast to them.
 */
public final class EraseCallbackHolder {
    public final Object value = new RemoteCallbackList<>();

    /**
     * Iterates from the last registered callback to the first. One callback throwing does not stop
     * the others, and finishBroadcast is still reached. RemoteCallbackList refuses a second
     * beginBroadcast before finishBroadcast, so calls must not overlap. The last two progress
     * arguments are always 0.
     */
    public void broadcastEvent(int i, int i2, long j, String str, String str2) {
        RemoteCallbackList remoteCallbackList = (RemoteCallbackList) this.value;
        int beginBroadcast = remoteCallbackList.beginBroadcast();
        while (beginBroadcast > 0) {
            beginBroadcast--;
            try {
                ((EraseCallback) remoteCallbackList.getBroadcastItem(beginBroadcast)).setProgress(j, i, i2, str, str2, 0, 0);
            } catch (Exception unused) {
            }
        }
        remoteCallbackList.finishBroadcast();
    }
}
