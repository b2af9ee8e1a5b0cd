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
    public void broadcastEvent(int code, int subCode, long progress, String text, String detail) {
        RemoteCallbackList remoteCallbackList = (RemoteCallbackList) this.value;
        int beginBroadcast = remoteCallbackList.beginBroadcast();
        while (beginBroadcast > 0) {
            beginBroadcast--;
            try {
                ((EraseCallback) remoteCallbackList.getBroadcastItem(beginBroadcast)).setProgress(progress, code, subCode, text, detail, 0, 0);
            } catch (Exception unused) {
            }
        }
        remoteCallbackList.finishBroadcast();
    }
}
