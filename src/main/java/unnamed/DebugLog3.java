package unnamed;

import java.io.File;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's file log that bug reports attach: its folder, its file (mobile.log) and the open
 * writer, set up by {@link LogSetup}; {@link Logger2} appends its lines here.
 */
public class DebugLog3 {

    /** The app's documents folder that holds the log folder. */
    public static File logDirectory;

    /** The log file that bug reports attach. */
    public static File logFile;

    /** The writer that appends to the log file; null while no file is open. */
    public static PrintWriter logWriter;

    /** Appends the line with the current time in front; does nothing while no log file is open. */
    public static synchronized void write(String line) {
        PrintWriter writer = logWriter;
        if (writer == null) {
            return;
        }
        writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + line);
        writer.flush();
    }
}
