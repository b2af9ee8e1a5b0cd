/*
 * Abstract base joining Transformer2 with AutoCloseable, redeclaring close() without any checked
 * exception.
 */
package unnamed;

public abstract class ManagedResource implements Transformer2, AutoCloseable {

    @Override // java.lang.AutoCloseable
    public abstract void close();
}
