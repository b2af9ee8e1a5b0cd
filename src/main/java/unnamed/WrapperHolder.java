/*
 * Holds a single Settings2 delegate that is fixed at construction.
 */
package unnamed;

public final class WrapperHolder {

    public final Settings2 delegate;

    public WrapperHolder(Settings2 delegate) {
        this.delegate = delegate;
    }
}
