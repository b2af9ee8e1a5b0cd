package com.syneto.piceaconnector.ui.shareLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;
import com.syneto.piceaconnector.enterprise.R;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;

/** The report form: its checks, and a report uploaded to the report address. */
@RunWith(RobolectricTestRunner.class)
public class ShareLogActivityTest {
    ShareLogActivity screen = Robolectric.buildActivity(ShareLogActivity.class).setup().get();

    String send(String title, String details, String email) {
        ((TextView) screen.findViewById(R.id.title_edit_text)).setText(title);
        ((TextView) screen.findViewById(R.id.details_edit_text)).setText(details);
        ((TextView) screen.findViewById(R.id.email_edit_text)).setText(email);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialogText();
    }

    String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void shortTitleBadEmailRefused() {
        String details = "The connection to the PC drops every few minutes while the phone is charging over USB.";
        assertEquals("Enter a title of at least 10 characters.", send("Drops", details, "user@example.org"));
        assertEquals("Enter a valid email address.", send("Connection drops", details, "user-at-example"));
    }

    @Test
    public void reportUploadedToReportAddress() throws Exception {
        AtomicReference<String> received = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            received.set(body.toString(StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("enterprise.reportUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/report");
        try {
            assertEquals("The report and the app log will be sent. Continue?", send("Connection drops",
                    "The connection to the PC drops every few minutes while the phone is charging over USB.", "user@example.org"));
            // the upload runs on the IO dispatcher and posts its result to the main looper
            for (int i = 0; i < 50 && !dialogText().equals("The report was sent. Thank you."); i++) {
                ((ShadowPausedLooper) Shadow.extract(Looper.getMainLooper())).poll(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
            System.clearProperty("enterprise.reportUrl");
        }
        assertTrue(received.get().contains("Title: Connection drops"));
        assertEquals("The report was sent. Thank you.", dialogText());
    }
}
