/*
 * Makes a dispatcher type Closeable, and creates a SubtypeKey under DispatcherBase.KEY when the
 * class loads.
 */
package unnamed;

import java.io.Closeable;

public abstract class CloseableBase extends DispatcherBase implements Closeable, AutoCloseable {

    static {
        IndexedLambda castLambda = new IndexedLambda(6);
        new SubtypeKey(DispatcherBase.KEY, castLambda);
    }
}
