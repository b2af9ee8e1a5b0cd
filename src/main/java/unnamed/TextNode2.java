/*
 * Leaf DOM node holding text, with node name "#text". Its HTML output escapes the text through
 * Entities.escape, toString returns that output, and every cloning entry point goes through
 * copyNode.
 */
package unnamed;

public class TextNode2 extends LeafNodeBase {

  public TextNode2(String text) {
    super(text);
  }

  @Override
  public String nodeName() {
    return "#text";
  }

  @Override
  public final String toString() {
    return outerHtml();
  }

  @Override
  public void outerHtmlHead(CoroutineUtils accum, OutputOptions out) {
    // The text is escaped under the given output options with mode 1 before being appended to
    // accum.
    Entities.escape(accum, text(), out, 1);
  }


  public TextNode2 copyNode() {
    // The cast relies on cloneNode in the base class returning an object of this same runtime
    // class.
    TextNode2 clone = (TextNode2) super.cloneNode();
    return clone;
  }

  @Override
  public Object clone() {
    return copyNode();
  }

  @Override
  public DomNode cloneNode() {
    return copyNode();
  }


  /**
   * True only for a non-empty builder whose last character is a plain space; tabs and newlines do
   * not count.
   */
  public static boolean endsWithSpace(StringBuilder builder) {
    return builder.length() != 0 && builder.charAt(builder.length() - 1) == ' ';
  }
}
