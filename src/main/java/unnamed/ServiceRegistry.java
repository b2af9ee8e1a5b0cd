/*
 * At class load, builds a list of one DefaultResultListener, collected from its iterator through
 * Sequences.toList.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ServiceRegistry {
    public static final List SERVICES;

    static {
        Iterator it;
        try {
            it = Arrays.asList(new ResultListener[]{new DefaultResultListener()}).iterator();
        } catch (Throwable e) {
            // Any failure creating the iterator surfaces as a ServiceConfigurationError during
            // class initialization.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        SERVICES = Sequences.toList(new SequenceAdapter(new IteratorWrapper(it, 1)));
    }
}
