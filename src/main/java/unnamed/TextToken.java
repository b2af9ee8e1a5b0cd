/*
 * Text node whose content lives in a TextBuffer. reset sets the range to -1 and empties the
 * buffer. The copy constructor takes the other token's range and its text as a String, so the two
 * tokens do not share a buffer.
 */
package unnamed;

public class TextToken extends TextNode {
    public final TextBuffer buffer = new TextBuffer(12);

    @Override
    public final void reset() {
        this.start = -1;
        this.end = -1;
        this.buffer.clear();
    }

    @Override
    public String toString() {
        return this.buffer.asText();
    }

    public TextToken(TextToken old) {
        super(5);
        this.start = old.start;
        this.end = old.end;
        String oldText = old.buffer.asText();
        this.buffer.clear();
        this.buffer.content = oldText;
    }

    public TextToken() {
        super(5);
    }
}
