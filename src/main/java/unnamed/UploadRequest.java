package unnamed;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A user report to upload: its text, type and the app's log file, sent as one multipart/form-data
 * POST (parts "type", "report" and, when the log exists, "log") to the report address, the
 * setting enterprise.reportUrl (the stand-in stubs/report_server.py listens on its default).
 */
public final class UploadRequest {
    public static final String DEFAULT_URL = "http://127.0.0.1:8765/report";
    private static final String BOUNDARY = "----report-boundary";

    public final String url;
    public final String reportText;
    public final File logFile;
    public final String reportType;

    public UploadRequest(String url, String reportText, File logFile, String reportType) {
        this.url = url;
        this.reportText = reportText;
        this.logFile = logFile;
        this.reportType = reportType;
    }

    /** The upload of a report written on the report screen. */
    public static UploadRequest uploadReport(Context context, String reportText, File logFile, String reportType) {
        return new UploadRequest(System.getProperty("enterprise.reportUrl", DEFAULT_URL), reportText, logFile, reportType);
    }

    /** Sends the report; returns the HTTP status code. */
    public int send() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                part(out, "type", null, reportType.getBytes(StandardCharsets.UTF_8));
                part(out, "report", null, reportText.getBytes(StandardCharsets.UTF_8));
                if (logFile != null && logFile.isFile()) {
                    part(out, "log", logFile.getName(), Files.readAllBytes(logFile.toPath()));
                }
                out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    private static void part(OutputStream out, String name, String fileName, byte[] body) throws IOException {
        String header = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
                + (fileName != null ? "; filename=\"" + fileName + "\"" : "") + "\r\n\r\n";
        out.write(header.getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }
}
