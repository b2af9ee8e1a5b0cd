/*
 * Lazy supplier whose get() does one of several jobs on its receiver, chosen by kind. Kinds 0 and
 * 1 ignore the receiver and report whether the current thread's name marks it as a Firebase
 * background or blocking thread. Kinds 2 and 3 run the receiver's action. Any other kind shuts
 * down a Transform.
 */
package unnamed;

public final class ScopedTask extends BaseHandler implements LazySupplier {
    public final int kind;

    /**
     * All arguments except the last are forwarded to BaseHandler; the last sets kind.
     */
    public ScopedTask(int n, Object receiver, Class class_, String string, String string2, int n2, int n3) {
        super(n, receiver, class_, string, string2, n2);
        this.kind = n3;
    }

    @Override
    public final Object get() {
        try {
            int n = this.kind;
            Unit unit = Unit.INSTANCE;
            Object object = this.receiver;
            switch (n) {
                // Shutdown order: cancel the coroutine scope, close sessions, then close the
                // connection manager's channel.
                default: {
                    Transform transform = (Transform)object;
                    TaskScope scope = transform.coroutineScope;
                    // An unset coroutineScope or connectionManager throws the uninitialized
                    // property error; if connectionManager is unset, the scope is already
                    // cancelled and the sessions already closed.
                    if (scope == null) {
                        Objects2.throwUninitializedPropertyAccess("coroutineScope");
                        throw null;
                    }
                    ScopeUtils.cancel(scope);
                    transform.closeSessions();
                    ConnectionManager connectionManager = transform.connectionManager;
                    if (connectionManager == null) {
                        Objects2.throwUninitializedPropertyAccess("connectionManager");
                        throw null;
                    }
                    connectionManager.channel.close();
                    return unit;
                }
                case 0: {
                    String name = Thread.currentThread().getName();
                    // Returns a boxed Boolean, so callers must cast the Object result.
                    return StringUtils.contains(name, "Firebase Background Thread #", false);
                }
                case 1: {
                    String name = Thread.currentThread().getName();
                    return StringUtils.contains(name, "Firebase Blocking Thread #", false);
                }
                case 2: {
                    ((ActionTarget)object).performAction();
                    return unit;
                }
                // Kind 3 falls through to the same performAction call as kind 2.
                case 3: 
            }
            ((ActionTarget)object).performAction();
            return unit;
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, leaves get() unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
