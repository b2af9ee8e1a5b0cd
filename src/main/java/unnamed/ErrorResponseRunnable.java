/*
 * Sends a request's error state back as JSON and chooses the channel at run time. Every kind
 * builds the same object from the RequestRecord and adds its result code under error_code. When
 * the handler has a command host, the object is serialized into a TLV buffer for sendBuffer;
 * otherwise it is handed to storage. The kinds differ only in the int code sent with the payload:
 * kind 0 uses -2147483392, kind 1 uses -2147483390, and any other kind uses -2147483391.
 */
package unnamed;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorResponseRunnable implements Runnable {

    public final int kind;
    public final RequestRecord request;
    public final DiagnosticsServiceProxy handler;

    public ErrorResponseRunnable(RequestRecord request, DiagnosticsServiceProxy handler, int kind) {
        this.kind = kind;
        this.request = request;
        this.handler = handler;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // The buffer starts as null. If TLV serialization throws, the exception is reported and
        // sendBuffer still runs with the null buffer.
        ByteBuffer buffer = null;
        DiagnosticsServiceProxy handler = this.handler;
        RequestRecord request = this.request;
        switch (kind) {
            case 0: {
                JSONObject object = JsonUtil.toJson(request);
                // A JSONException at this step is only reported, and the object is then sent
                // without an error_code field.
                try {
                    object.put("error_code", DiagnosticsServiceProxy.getResultCode(request.errorState));
                } catch (JSONException e) {
                    handler.reportException(e);
                }

                // With a listener set, the JSON is sent as a TLV byte buffer. Otherwise
                // the JSONObject is kept in storage for request 17.
                if (handler.commandHost != null) {
                    TlvWriter writer = CompatHelpers.createByteArrayStream();
                    try {
                        writer.appendJson(object);
                        buffer = writer.toByteBuffer();
                    } catch (Exception e) {
                        handler.reportException(e);
                    }

                    // The storage path below uses the same code, so both channels label this reply
                    // alike.
                    handler.sendBuffer(-2147483392, buffer);
                } else {
                    handler.storage.send(-2147483392, object);
                }
                return;
            }
            // Follows the same steps as kind 0, with -2147483390 as the code on both paths.
            case 1: {
                JSONObject object = JsonUtil.toJson(request);
                try {
                    object.put("error_code", DiagnosticsServiceProxy.getResultCode(request.errorState));
                } catch (JSONException e) {
                    handler.reportException(e);
                }

                if (handler.commandHost != null) {
                    TlvWriter writer = CompatHelpers.createByteArrayStream();
                    try {
                        writer.appendJson(object);
                        buffer = writer.toByteBuffer();
                    } catch (Exception e) {
                        handler.reportException(e);
                    }

                    handler.sendBuffer(-2147483390, buffer);
                } else {
                    handler.storage.send(-2147483390, object);
                }
                return;
            }
            // Reached for every kind other than 0 and 1, and uses -2147483391 on both paths.
            default: {
                JSONObject object = JsonUtil.toJson(request);
                try {
                    object.put("error_code", DiagnosticsServiceProxy.getResultCode(request.errorState));
                } catch (JSONException e) {
                    handler.reportException(e);
                }

                if (handler.commandHost != null) {
                    TlvWriter writer = CompatHelpers.createByteArrayStream();
                    try {
                        writer.appendJson(object);
                        buffer = writer.toByteBuffer();
                    } catch (Exception e) {
                        handler.reportException(e);
                    }

                    handler.sendBuffer(-2147483391, buffer);
                } else {
                    handler.storage.send(-2147483391, object);
                }
                return;
            }
        }
    }
}
