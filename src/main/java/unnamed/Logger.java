package unnamed;

/** The app's logger {@link Logger2} under another name: same methods, same {@code enabled} switch. */
public final class Logger extends Logger2 {
}
