/*
 * Caches the result of a one-shot factory behind the UNSET sentinel. After the first computation
 * the factory reference is dropped, and later calls return the cached value.
 */
package unnamed;

public final class LazyValue implements ValueSupplier {
    public static final Object UNSET = new Object();
    public volatile ValueFactory supplier;
    public volatile Object value;

    @Override
    public final Object get() {
        Object temp = value;
        if (temp == UNSET) {
            ValueFactory factory = supplier;
            if (factory == null) {
                return value;
            }
            temp = factory.get();
            value = temp;
            supplier = null;
        }
        return temp;
    }
}
