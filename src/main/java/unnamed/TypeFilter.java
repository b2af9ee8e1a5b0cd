/*
 * Matches any Matchable whose runtime class is the given type or a subclass of it. It has fixed
 * priority 1, and its string form is the label.
 */
package unnamed;

public final class TypeFilter extends Filter {
    public final Class<?> type;
    public final String label;

    public TypeFilter(Class<?> hierarchyId, String parentName) {

        this.type = hierarchyId;
        // Example: parentName "Row" gives the label "::Row".
        this.label = "::".concat(parentName);
    }

    @Override
    public final int getPriority() {
        return 1;
    }

    @Override
    public final boolean matches(Matchable m) {
        return type.isInstance(m);
    }

    @Override
    public final String toString() {
        return label; }

}
