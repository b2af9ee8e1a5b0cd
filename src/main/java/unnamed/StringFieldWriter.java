/*
 * Writes a value's text form under a fixed name, with kind choosing the ContentWriter call: 0 uses
 * addText, 1 uses putText and any other value uses appendText. Each call passes the encoded flag
 * through.
 */
package unnamed;

import java.util.Objects;

public final class StringFieldWriter extends BaseFieldWriter {
    public final int kind;
    public final String name;
    public final boolean encoded;

    public StringFieldWriter(int kind, String name, boolean encoded) {
        this.kind = kind;
        // A null name fails at construction with "name == null", so bindValue never passes a null
        // name.
        Objects.requireNonNull(name, "name == null");
        this.name = name;
        this.encoded = encoded;
    }

    @Override
    public final void bindValue(ContentWriter contentWriter, Object value) {
        int kind = this.kind;
        boolean encoded = this.encoded;
        String name = this.name;
        switch (kind) {
            case 0:
                // Null values, and values whose toString gives null, are skipped silently; with
                // kind 1 and value 42, the call is putText(name, "42", encoded).
                if (value != null) {
                    String text = value.toString();
                    if (text != null) {
                        contentWriter.addText(name, text, encoded);
                    }
                }
                return;
            case 1:
                if (value != null) {
                    String text = value.toString();
                    if (text != null) {
                        contentWriter.putText(name, text, encoded);
                    }
                }
                return;
            default:
                if (value != null) {
                    String text = value.toString();
                    if (text != null) {
                        contentWriter.appendText(name, text, encoded);
                    }
                }
                return;
        }
    }
}
