/*
 * Three-argument callback that passes its stored action and value to
 * DeliveryUtils.deliverUndelivered, along with the third argument as the coroutine context, then
 * returns UnitResult.INSTANCE.
 */
package unnamed;

public final class SuspendCallback2 implements TriFunction {

    public final Object value;
    public final ConnectionCallback action;

    public SuspendCallback2(ConnectionCallback action, Object value) {

        this.action = action;
        this.value = value;
    }

    public final Object invoke(Object cause, Object element, Object context) {
        // The third argument is cast to CoroutineContext2, so callers must pass one there.
        DeliveryUtils.deliverUndelivered(this.action, this.value, (CoroutineContext2) context);

        return UnitResult.INSTANCE;
    }

}
