/*
 * Pairs a parameter source with a throwable and forwards plus, get, fold and minusKey straight to
 * the wrapped source. The cause rides along without changing any lookup.
 */
package unnamed;

public final class ContextWithException implements ParameterSource {
    public final ParameterSource context;
    public final Throwable cause;
    @Override
    public ParameterSource plus(ParameterSource context) {
        // The wrapped source's own result is returned, so the combined source no longer carries
        // the cause.
        return this.context.plus(context);
    }

    @Override
    public Element get(Listener key) {
        return this.context.get(key);
    }

    @Override
    public Object fold(Object initial, FunctionInterface2 operation) {
        return this.context.fold(initial, operation);
    }

    @Override
    public ParameterSource minusKey(Listener key) {
        return this.context.minusKey(key);
    }

    public ContextWithException(ParameterSource context, Throwable t) {
        this.context = context;
        this.cause = t;
    }
}
