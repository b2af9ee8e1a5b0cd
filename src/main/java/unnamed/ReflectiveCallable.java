/*
 * Property reference whose get returns the simple class name of its bound receiver and which
 * reports itself as its own reflected callable.
 */
package unnamed;

public final class ReflectiveCallable extends PropertyReferenceBase implements LazySupplier
{
    @Override
    public final Object get() {
        return this.receiver.getClass().getSimpleName();
    }

    @Override
    public final CallableInfo computeReflected()
    {
        return this;
    }

    public ReflectiveCallable(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
