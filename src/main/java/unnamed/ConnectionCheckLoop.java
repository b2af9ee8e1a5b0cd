package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine block of BaseTestCase.testConnectionToUrl, the steps of the Kotlin object
 * ConnectionCheckLoop: tries up to attempts times to get an HTTP answer from checkUrl. An answer
 * posts true to the callback on the main thread and ends the loop; each failed attempt waits
 * 500 ms (also after the last one), and only the last one then posts false, so the callback gets
 * one outcome. With no attempts nothing is posted.
 */
public final class ConnectionCheckLoop implements Function2<Object, Object, Object> {
    /** The address tried: the setting enterprise.checkUrl (runs and tests point it at this machine). */
    public static volatile String checkUrl = System.getProperty("enterprise.checkUrl", "https://www.google.com");

    public final int attempts;
    public final BaseTestCase testCase;
    public final Function1 callback;

    public ConnectionCheckLoop(int attempts, BaseTestCase testCase, Function1 callback, Object unused) {
        this.attempts = attempts;
        this.testCase = testCase;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        for (int attempt = 0; attempt < this.attempts; attempt++) {
            boolean connected = false;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(checkUrl).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connected = connection.getResponseCode() > 0;
            } catch (IOException e) {
                Logger2.debug(this.testCase.logTag, "testConnectionToURL()", "Attempt " + (attempt + 1) + " failed: " + e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            if (connected) {
                new Handler(Looper.getMainLooper()).post(() -> this.callback.invoke(true));
                break;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return Unit.INSTANCE;
            }
            if (attempt == this.attempts - 1) {
                new Handler(Looper.getMainLooper()).post(() -> this.callback.invoke(false));
            }
        }
        return Unit.INSTANCE;
    }
}
