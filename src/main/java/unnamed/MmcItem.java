package unnamed;

/**
 * A memory-card mount being wiped: its path, whether its wipe started and finished, and its
 * progress text.
 */
public final class MmcItem {
    public String path;
    public boolean started;
    public boolean finished;
    public TextBuffer buffer;
}
