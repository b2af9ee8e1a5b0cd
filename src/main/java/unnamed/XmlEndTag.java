/*
 * XML element that prints as a closing tag built from its name, such as </item>.
 */
package unnamed;

public final class XmlEndTag extends XmlElement {
    @Override
    public final String toString() {
        return "</" + getName() + ">";
    }

    public XmlEndTag(int type, ParserContext parserContext) {
        super(type, parserContext);
    }
}
