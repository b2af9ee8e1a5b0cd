package unnamed;

import java.io.File;
import java.io.PrintWriter;

/** The app's file log: its folder, its file (mobile.log) and the open writer, set up by {@link LogSetup}. */
public final class DebugLog3 {

    /** The app's documents folder that holds the log folder. */
    public static File logDirectory;

    /** The log file that bug reports attach. */
    public static File logFile;

    /** The writer that appends to the log file; null while no file is open. */
    public static PrintWriter logWriter;
}
