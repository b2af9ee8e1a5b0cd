package unnamed;

import java.util.Objects;

/**
 * A contact's relation: a person's name with the ContactsContract relation type.
 */
public final class Relation {
    /** vCard property names per relation type. */
    public static final StringSparseArray RELATION_NAMES = new StringSparseArray();

    static {
        String[] names = {"X-ASSISTANT", "X-BROTHER", "X-CHILD", "X-DOMESTIC-PARTNER", "X-FATHER", "X-FRIEND",
                "X-MANAGER", "X-MOTHER", "X-PARENT", "X-PARTNER", "X-REFERRED-BY", "X-RELATIVE", "X-SISTER", "X-SPOUSE"};
        for (int i = 0; i < names.length; i++) {
            RELATION_NAMES.append(i + 1, names[i]);
        }
    }

    public final String name;
    public final int type;

    public Relation(String name, int type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Relation && ((Relation) o).type == type && Objects.equals(((Relation) o).name, name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, type);
    }

    @Override
    public String toString() {
        return "Relation [name=" + name + ", type=" + type + "]";
    }
}
