package unnamed;

import java.io.PrintWriter;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * The app's file log under the name the application uses: the lock and the scope on which
 * LogSetup's first job opens the log, and the flush at low memory, at the end and on a crash. The
 * log's folder, file and writer are DebugLog3's, read through this name too.
 */
public final class FileLogger extends DebugLog3 {
    /** Lock held while the log file's setup is launched. */
    public static final FileLogger INSTANCE = new FileLogger();

    /** The logger's own scope: the log file is opened on it, off the main thread. */
    public static final CoroutineScope scope = CoroutineScopeUtils.scopeOf(Dispatchers.getIO());

    private FileLogger() {
    }

    /** Writes buffered lines to the file. */
    public static synchronized void flush() {
        PrintWriter writer = DebugLog3.logWriter;
        if (writer != null) {
            writer.flush();
        }
    }
}
