package unnamed;

/** The report screen's objects that outlive a configuration change (kept by ShareLogViewModel). */
public final class RetainedComponent {
}
