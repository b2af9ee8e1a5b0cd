/*
 * Defers one of two kinds of work to run later on whatever executes this Runnable: passing a
 * stored mode to a holder's listener, or going through a snapshot of callbacks. The constructor
 * used sets kind, and run() switches on it. The holder path does nothing when the listener is
 * null, and the list path executes callbacks only when mode is 1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CallbackRunnable2 implements Runnable {
    public final int kind; // 0 = ListenerHolder, 1 = List<Callback>
    public final Object payload;
    public final int mode;

    public CallbackRunnable2(ListenerHolder2 listenerHolder, int state) {
        kind = 0;
        payload = listenerHolder;
        this.mode = state;
    }

    public CallbackRunnable2(List<Action> initCallbacks, int state, Throwable error) {
        kind = 1;
        DeviceHelper.requireNotNull(initCallbacks, "initCallbacks cannot be null");
        // Copies the list so later changes by the caller do not alter which callbacks run.
        payload = new ArrayList<>(initCallbacks);
        this.mode = state;
    }

    @Override
    public final void run() {
        int k = kind;
        int m = mode;
        Object p = payload;

        switch (k) {
            case 0 -> {
                Objects2 obj = (Objects2) ((ListenerHolder2) p).listener;
                if (obj != null) {
                    obj.setMode(m);
                }
            }
            default -> {
                ArrayList<Action> callbacksList = (ArrayList<Action>) p;
                int size = callbacksList.size();
                if (m != 1) {
                    // only null-checks each callback
                    for (int i = 0; i < size; i++) {
                        Action action = callbacksList.get(i);
                        action.getClass();
                    }
                } else {
                    for (int i = 0; i < size; i++) {
                        callbacksList.get(i).execute();
                    }
                }
            }
        }
    }
}
