package unnamed;

public abstract class UnfinishedWorkConstants {
    public static final String TAG = fd.h("UnfinishedWorkListener");
    /**
     * 60 * 60 * 1000 = 3600000 ms, which is one hour.
     */
    public static final long TIMEOUT_MILLIS = 3600000L;
}
