/*
 * Holds the log tag and timeout value used for unfinished work listening.
 */
package unnamed;

public abstract class UnfinishedWorkConstants {
    public static final String TAG = androidx.work.Logger.tagWithPrefix("UnfinishedWorkListener");
    /**
     * 3,600,000 milliseconds, i.e. one hour.
     */
    public static final long TIMEOUT_MILLIS = 3600000L;
}
