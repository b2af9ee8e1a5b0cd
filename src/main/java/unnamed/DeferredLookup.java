/*
 * Postpones a lookup until get is called. Each call asks the EventWriter to look up the stored
 * name and arguments with an ExitReasonFilter(1). It returns ApiCompat.optionalOfSeven() on a
 * non-null result or an empty Optional otherwise, and nothing is cached between calls.
 */
package unnamed;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

public final class DeferredLookup implements Supplier {
    
    public DeferredLookup(EventWriter eventWriter, String name, List arrayList) {
        writer = eventWriter;
        this.name = name;
        arguments = arrayList;
    }
    
    @Override
    public final Object get() {
        EventWriter redactor = writer;
        if (redactor.lookup(name, arguments, new ExitReasonFilter(1)) != null)
            return ApiCompat.optionalOfSeven();
        return Optional.empty();
    }
    
    
    public final EventWriter writer;
    public final String name;
    public final List arguments;
}
