package unnamed;

/** The app's logger {@link Logger2} under another name. */
public final class DiagnosticsLog extends Logger2 {
}
