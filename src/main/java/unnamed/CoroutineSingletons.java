package unnamed;

public enum CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    /**
     * Built from values() after the three constants exist, in declaration order.
     */
    private static final EnumEntries Y = ActivityTracker2.enumEntries(values());
}
