/*
 * Named key tied to an owner; toString shows only the name, as Metadata.Key(name).
 */
package unnamed;

import java.util.HashMap;

public final class MetadataKey {

    /**
     * Shared across all keys; the constructor does not add entries to it.
     */
    public static final HashMap registry = new HashMap<>();
    public final String name;
    public final KeyOwner owner;

    public MetadataKey(KeyOwner owner, String name) {
        super();
        this.name = name;
        this.owner = owner;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Metadata.Key(");
        sb.append(this.name);
        sb.append(')');
        return sb.toString();
    }
}
