/*
 * Adapter factory whose kind picks the matching rule for a requested type token: kind 0 matches
 * the exact raw class, kind 1 matches the target class and any subtype, and other kinds need a
 * token equal to the target. On a match it returns the stored adapter, or for kind 1 a new q70
 * built around this factory; a null return means the type is declined. The target holds a Class
 * for kinds 0 and 1 and an aq3 token otherwise.
 */
package unnamed;

public final class TypeAdapterFactory implements to3 {
    public final int kind;
    public final Object target;
    public final so3 adapter;

    public TypeAdapterFactory(int kind, so3 adapter, Object target) {
        this.kind = kind;
        this.target = target;
        this.adapter = adapter;
    }

    @Override
    public so3 a(mh1 gson, aq3 typeToken2) {
        switch (kind) {
            case 0:
                // Reference comparison of raw classes, so subclasses of the target do not match.
                if (typeToken2.getRawType() == target) {
                    return adapter;
                }
                return null;
            case 1:
                Class<?> requestedType = typeToken2.getRawType();
                // Any subtype matches, e.g. a target of Number accepts Integer; the concrete
                // requested class is passed on to q70.
                if (((Class) this.target).isAssignableFrom(requestedType)) {
                    return new q70(this, requestedType);
                }
                return null;
            default:
                // Matching on the whole token allows parameterised types to be told apart, which
                // raw classes cannot do.
                if (typeToken2.equals((aq3) this.target)) {
                    return adapter;
                }
                return null;
        }
    }

    public String toString() {
        switch (kind) {
            case 0:
                return "Factory[type=" + ((Class) this.target).getName() + ",adapter=" + this.adapter + "]";
            case 1:
                return "Factory[typeHierarchy=" + ((Class) this.target).getName() + ",adapter=" + this.adapter + "]";
            default:
                // Token-based factories fall back to Object's default identity string.
                return super.toString();
        }
    }
}
