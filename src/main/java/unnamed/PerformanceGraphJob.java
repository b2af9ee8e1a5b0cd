package unnamed;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * Coroutine block (on the IO dispatcher) that sends the battery stress test's grade request to
 * the grading service and hands the answer to the test: a grade finishes it with the graph, a
 * server error (5xx) or a failed connection retries, any other answer finishes it without a grade.
 * The service's address is the setting "enterprise.batteryGradeUrl" (this machine by default).
 */
public final class PerformanceGraphJob implements Function2<Object, Object, Object> {
    public static final String DEFAULT_URL = "http://127.0.0.1:8766/battery/grade";
    public final BatteryStressTest test;
    public final int kind;

    public PerformanceGraphJob(BatteryStressTest test, Object unused, int kind) {
        this.test = test;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        BatteryStressTest test = this.test;
        try {
            URL url = new URL(System.getProperty("enterprise.batteryGradeUrl", DEFAULT_URL));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            try (OutputStream output = connection.getOutputStream()) {
                output.write(new Gson().toJson(test.performanceGraphRequest).getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                Logger2.error("BatteryGradeRepository", "getBatteryGrade", "Error: " + connection.getResponseMessage() + " Code: " + code);
                test.retryPerformanceGraph(code >= 500 && code <= 599);
                return Unit.INSTANCE;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream input = connection.getInputStream()) {
                input.transferTo(body);
            }
            test.handleResult(true, new BatteryGradeResult(new JSONObject(body.toString("UTF-8"))));
        } catch (Exception e) {
            Logger2.exception("BatteryGradeRepository", "getBatteryGrade", "request failed", e);
            test.retryPerformanceGraph(true);
        }
        return Unit.INSTANCE;
    }
}
