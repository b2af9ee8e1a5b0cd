/*
 * A named registry that accepts each element id once. It stores the handler, a default value list
 * and a flag in parallel lists, at the same index as the id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ElementRegistry {
    public final String name;
    public List values;
    public final ArrayList elementNames;
    public final HashSet registeredNames;
    public final ArrayList elements;
    public final ArrayList defaults;
    public final ArrayList flags;

    public ElementRegistry(String name) {
        this.name = name;
        // Starts as the shared EMPTY list rather than a list owned by this registry.
        this.values = EmptyListHolder.EMPTY;
        this.elementNames = new ArrayList();
        this.registeredNames = new HashSet();
        this.elements = new ArrayList();
        this.defaults = new ArrayList();
        this.flags = new ArrayList();
    }

    public static void register(ElementRegistry registry, String id, ElementHandler handler) {
        // HashSet.add returns false for an id already seen. For example, registering "a" twice
        // throws a message that names 'a' and this registry, and the throw comes before any list
        // is touched, so the four lists stay aligned.
        if (!registry.registeredNames.add(id)) {
            String message = Strings.builderOf("Element with name '", id, "' is already registered in ")
                    .append(registry.name).toString();
            throw new IllegalArgumentException(message);
        } 
        else {
            registry.elementNames.add(id);
            registry.elements.add(handler);
            registry.defaults.add(EmptyListHolder.EMPTY);
            registry.flags.add(false);
        }
    }
}
