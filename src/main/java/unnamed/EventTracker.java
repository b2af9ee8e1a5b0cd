package unnamed;

/** The diagnostic logger object that code creates on first use before logging through {@link Logger2}. */
public final class EventTracker {

    /** The one logger object, created on first use. */
    public static EventTracker instance;
}
