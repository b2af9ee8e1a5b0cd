package unnamed;

/**
 * The last progress text of a wipe and its length; capacity is the length it was made for.
 */
public final class TextBuffer {
    public final int capacity;
    public int size;
    public String text;

    public TextBuffer(int capacity) {
        this.capacity = capacity;
    }
}
