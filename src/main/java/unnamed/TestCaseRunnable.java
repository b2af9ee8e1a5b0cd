package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a test case's start (kind 0, event 0x80000103) or progress (kind 1, event 0x80000104) to
 * the PC: the status JSON with its error_code. Without a host the event is kept for request 17.
 */
public final class TestCaseRunnable implements Runnable {
    public final TestCaseStatus status;
    public final DiagnosticsServiceProxy handler;
    public final int kind;

    public TestCaseRunnable(TestCaseStatus status, DiagnosticsServiceProxy handler, int kind) {
        this.status = status;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        int code = this.kind == 0 ? -2147483389 : -2147483388;
        DiagnosticsServiceProxy handler = this.handler;
        JSONObject object = JsonUtil.convertTestCaseResultToJsonObject(this.status);
        try {
            object.put("error_code", DiagnosticsServiceProxy.getResultCode(this.status.errorCodeType));
        } catch (JSONException e) {
            handler.reportException(e);
        }
        if (handler.commandHost != null) {
            ByteBuffer buffer = null;
            TlvWriter writer = CompatHelpers.createByteArrayStream();
            try {
                writer.appendJson(object);
                buffer = writer.toByteBuffer();
            } catch (Exception e) {
                handler.reportException(e);
            }
            handler.sendBuffer(code, buffer);
        } else {
            handler.storage.send(code, object);
        }
    }
}
