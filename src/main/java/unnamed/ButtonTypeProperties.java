/*
 * Mutable holder for a button type's title, background and border colours, which are compared,
 * hashed and printed field by field in that order.
 */
package unnamed;

public final class ButtonTypeProperties {
    public Integer backgroundColor;
    public Integer borderColor;
    public Integer titleColor;

    public ButtonTypeProperties(Integer titleColor, Integer backgroundColor, Integer borderColor) {
        this.titleColor = titleColor;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ButtonTypeProperties)) {
            return false;
        }
        ButtonTypeProperties buttonTypeProperties = (ButtonTypeProperties) obj;
        // Each Integer is compared with equals rather than by reference, so separately boxed but
        // equal colours still match.
        return this.titleColor.equals(buttonTypeProperties.titleColor) && this.backgroundColor.equals(buttonTypeProperties.backgroundColor) && this.borderColor.equals(buttonTypeProperties.borderColor);
    }

    public final int hashCode() {
        // The fields fold as (title*31 + background)*31 + border; for colours 1, 2 and 3 this
        // gives (31+2)*31+3 = 1026.
        int titleHash = this.titleColor.hashCode() * 31;
        int backgroundHash = (this.backgroundColor.hashCode() + titleHash) * 31;
        return this.borderColor.hashCode() + backgroundHash;
    }

    public final String toString() {
        Integer title = this.titleColor;
        Integer background = this.backgroundColor;
        Integer border = this.borderColor;
        StringBuilder sb = new StringBuilder();
        sb.append("PBKButtonTypeProperties(titleColor=").append(title).append(", backgroundColor=").append(background).append(", borderColor=");
        sb.append(border).append(")");
        return sb.toString();
    }
}
