package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Diagnostics events kept while no PC host is attached: each entry pairs the event code with its
 * JSON. Request 17 sends them once a host is there; request 8 and 17 clear them.
 */
public final class PendingResults {
    /** Guards entries. */
    public static final Object LOCK = new Object();
    public final ArrayList<CaptureKeyValue> entries = new ArrayList<>();

    /** Keeps one event for later sending. */
    public void send(int code, JSONObject json) {
        synchronized (LOCK) {
            this.entries.add(new CaptureKeyValue(code, json));
        }
    }

    public void clear() {
        synchronized (LOCK) {
            this.entries.clear();
        }
    }
}
