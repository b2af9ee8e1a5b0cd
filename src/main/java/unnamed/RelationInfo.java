/*
 * Serialisable description of a relation from one entity schema to another, with an optional
 * relation type. The second constructor leaves relationType null. toString prints only the two
 * schema names, so from and to must be non-null.
 */
package unnamed;

import java.io.Serializable;

public final class RelationInfo implements Serializable {
    public final EntitySchema from;
    public final EntitySchema to;
    public final FieldInfo relationType;

    public RelationInfo(EntitySchema from, EntitySchema to, FieldInfo relationType) {
        this.from = from;
        this.to = to;
        this.relationType = relationType;
    }


    public RelationInfo(EntitySchema from, EntitySchema to, int flags) {
        this.from = from;
        this.to = to;
        this.relationType = null;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RelationInfo from ");
        builder.append(this.from.getName());
        builder.append(" to ");
        builder.append(this.to.getName());
        return builder.toString();
    }
}
