package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The app's log file, documents/piceaOne/mobile.log in the app's external files: opened at start
 * (appending to earlier runs), flushed when memory runs low or the app ends, attached to bug
 * reports.
 */
public final class FileLogger {
    /** Lock held while the log file is being set up. */
    public static final FileLogger INSTANCE = new FileLogger();
    public static File logFile;
    public static PrintWriter logWriter;

    private FileLogger() {
    }

    /** Opens the log file; without shared storage the file log stays off. */
    public static synchronized void open(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (dir == null) {
            Logger2.error("FileLog", "App path is null. Cannot initialize logging.");
            return;
        }
        File logDir = new File(dir, "piceaOne");
        if (!logDir.exists() && !logDir.mkdirs()) {
            Logger2.error("FileLog", "Could not create log directory: " + logDir);
            return;
        }
        File file = new File(logDir, "mobile.log");
        try {
            if (logWriter != null) {
                logWriter.close();
            }
            logWriter = new PrintWriter(new FileWriter(file, true));
            logFile = file;
        } catch (IOException e) {
            Logger2.error("FileLog", "Failed to open log file or writer: " + e.getMessage());
            logWriter = null;
        }
    }

    /** Appends one line to the log file when it is open. */
    public static synchronized void write(String line) {
        if (logWriter != null) {
            logWriter.println(line);
        }
    }

    /** Writes buffered lines to the file. */
    public static synchronized void flush() {
        if (logWriter != null) {
            logWriter.flush();
        }
    }
}
