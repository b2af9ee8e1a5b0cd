package unnamed;

/**
 * Single shared instance; it declares nothing beyond what Listener provides.
 */
public final class DefaultCallback implements ParameterSource.Listener {
    public static final DefaultCallback INSTANCE = new DefaultCallback();
}
