package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Opens and flushes the app's file log, DebugLog3 (documents/piceaOne/mobile.log in the app's
 * external files, appended to across runs), the way LogSetup's first job does: at start, when
 * memory runs low and when the app ends.
 */
public final class FileLogger {
    /** Lock held while the log file is being set up. */
    public static final FileLogger INSTANCE = new FileLogger();

    private FileLogger() {
    }

    /** Opens the log file; without shared storage the file log stays off. */
    public static synchronized void open(Context context) {
        File externalDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (externalDir == null) {
            Logger2.error("FileLog", "App path is null. Cannot initialize logging.");
            return;
        }
        DebugLog3.logDirectory = externalDir;
        File logDir = new File(DebugLog3.logDirectory, "piceaOne");
        if (!logDir.exists() && !logDir.mkdirs()) {
            Logger2.error("FileLog", "Could not create log directory: " + logDir);
            return;
        }
        File logFile = new File(logDir, "mobile.log");
        DebugLog3.logFile = logFile;
        try {
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            PrintWriter oldWriter = DebugLog3.logWriter;
            if (oldWriter != null) {
                oldWriter.close();
            }
            DebugLog3.logWriter = new PrintWriter(new FileWriter(logFile, true));
        } catch (Exception e) {
            Logger2.error("FileLog", "Failed to open log file or writer: " + e.getMessage());
            DebugLog3.logWriter = null;
        }
    }

    /** Writes buffered lines to the file. */
    public static synchronized void flush() {
        PrintWriter writer = DebugLog3.logWriter;
        if (writer != null) {
            writer.flush();
        }
    }
}
