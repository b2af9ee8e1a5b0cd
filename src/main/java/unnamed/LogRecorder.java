package unnamed;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Appends log lines to the app's file log ({@link DebugLog3}) while it is open. */
public final class LogRecorder {

    /** Writes the line with the current time in front; does nothing while no log file is open. */
    public static synchronized void record(String line) {
        PrintWriter writer = DebugLog3.logWriter;
        if (writer == null) {
            return;
        }
        writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + line);
        writer.flush();
    }
}
