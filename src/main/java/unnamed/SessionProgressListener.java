/*
 * Forwards eraser progress callbacks to the service manager's listener. Each callback logs its
 * arguments. When a listener is registered, it also packs the arguments into a JSON object,
 * appends that to a byte stream and sends the resulting buffer with a fixed event code. IO and
 * JSON failures are caught and ignored, which drops that event.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionProgressListener extends ProgressCallback {
    /**
     * The manager whose listener field is read on every callback; while it is null, no events are
     * sent.
     */
    public final EraserServiceManager channel;

    public SessionProgressListener(EraserServiceManager serviceManager) {
        this.channel = serviceManager;
    }

    @Override
    public final boolean waitReport(int counter, boolean mmc) {
        Logger2.log("waitReport: counter: " + counter + ", mmc: " + mmc);
        // Always answers false without contacting the listener.
        return false;
    }

    @Override
    public final void setProgress(long value, int roundIndex, int totalRoundCount, String media, String description, int refillIndex, int refillTotalCount) {
        Logger2.log("setProgress, value: " + value + ", roundIndex: " + roundIndex + ", totalRoundCount: " + totalRoundCount + ", media: " + media + ", description:" + description + ", refillIndex: " + refillIndex + ", refilltotCount: " + refillTotalCount);
        EraserServiceManager serviceManager = this.channel;
        // Nothing is built or sent while no listener is registered; only the log line above is
        // produced.
        if (serviceManager.listener != null) {
            TlvWriter byteArrayStream = CompatHelpers.createByteArrayStream();
            try {
                JSONObject json = new JSONObject();
                // Keys mirror the parameter names, except that refillTotalCount is sent as
                // refilltotCount.
                json.put("value", value);
                json.put("roundIndex", roundIndex);
                json.put("totalRoundCount", totalRoundCount);
                json.put("media", media);
                json.put("description", description);
                json.put("refillIndex", refillIndex);
                json.put("refilltotCount", refillTotalCount);
                // The JSON object is appended to the stream, and the whole stream becomes the
                // buffer passed with the event.
                byteArrayStream.appendJson(json);
                ByteBuffer byteBuffer = byteArrayStream.toByteBuffer();
                CommandHost commandHost = serviceManager.listener;
                // Throws a NullPointerException if the listener became null after the check above.
                commandHost.getClass();
                // setTotalProgress uses the same event code, so receivers tell the two apart by
                // the JSON keys.
                commandHost.notifyEvent(-2147482878, byteBuffer);
            } catch (IOException | JSONException ignored) {
            }
        }
    }

    @Override
    public final void eraseBegin(String content) {
        Logger2.log("eraseBegin");
        EraserServiceManager serviceManager = this.channel;
        if (serviceManager.listener != null) {
            TlvWriter byteArrayStream = CompatHelpers.createByteArrayStream();
            try {
                JSONObject json = new JSONObject();
                json.put("content", content);
                byteArrayStream.appendJson(json);
                ByteBuffer byteBuffer = byteArrayStream.toByteBuffer();
                CommandHost commandHost = serviceManager.listener;
                commandHost.getClass();
                // eraseBegin has its own event code, distinct from the progress and state events.
                commandHost.notifyEvent(-2147482879, byteBuffer);
            } catch (IOException | JSONException ignored) {
            }
        }
    }

    @Override
    public final void setState(int state) {
        Logger2.log("setState: " + state);
        EraserServiceManager serviceManager = this.channel;
        if (serviceManager.listener != null) {
            TlvWriter byteArrayStream = CompatHelpers.createByteArrayStream();
            try {
                JSONObject json = new JSONObject();
                json.put("state", state);
                byteArrayStream.appendJson(json);
                ByteBuffer byteBuffer = byteArrayStream.toByteBuffer();
                CommandHost commandHost = serviceManager.listener;
                commandHost.getClass();
                // State changes use a code separate from the progress events.
                commandHost.notifyEvent(-2147482876, byteBuffer);
            } catch (IOException | JSONException ignored) {
            }
        }
    }

    @Override
    public final void setTotalProgress(int totalProgress) {
        Logger2.log("setTotalProgress: " + totalProgress);
        EraserServiceManager serviceManager = this.channel;
        if (serviceManager.listener != null) {
            TlvWriter byteArrayStream = CompatHelpers.createByteArrayStream();
            try {
                JSONObject json = new JSONObject();
                json.put("totalProgress", totalProgress);
                byteArrayStream.appendJson(json);
                ByteBuffer byteBuffer = byteArrayStream.toByteBuffer();
                CommandHost commandHost = serviceManager.listener;
                commandHost.getClass();
                // Shares the setProgress code; the payload carries totalProgress instead of value,
                // so receivers distinguish the two by key.
                commandHost.notifyEvent(-2147482878, byteBuffer);
            } catch (IOException | JSONException ignored) {
            }
        }
    }
}
