/*
 * Collects the characters of an XML comment into a buffer, one char per append. reset empties the
 * buffer and sets start and end to -1. toString wraps the text in comment markers.
 */
package unnamed;

public final class XmlComment extends TextNode {
    public final AudioCallback text = new AudioCallback(12);

    public XmlComment() {
        super(4);
    }

    public final void append(char p0) {
        text.append(p0);
    }

    @Override
    public final void reset() {
        start = -1;
        end = -1;
        text.clear();
    }

    @Override
    public final String toString() {
        return "<!--" + text.getText() + "-->";
    }
}
