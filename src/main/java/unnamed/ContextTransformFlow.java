/*
 * Collects a buffered flow through an abstract collectImpl, deciding on each collection whether to
 * run in the collector's own context or to switch. When capacity is -3, collect combines the
 * flow's context with the caller's. It runs collectImpl directly if nothing changes, switches
 * context in place if the interceptor element matches, and otherwise defers to the superclass.
 * emit feeds collectImpl into a producer channel. Every path returns the suspended marker
 * unchanged and UnitValue otherwise.
 */
package unnamed;

public abstract class ContextTransformFlow extends BufferedFlow {

    /**
     * Printed before the superclass description in toString; collect and emit do not read it.
     */
    public final SuspendCallback callback;

    public ContextTransformFlow(
            int capacity,
            OverflowPolicy onBufferOverflow,
            ParameterSource context,
            SuspendCallback transform) {
        super(context, capacity, onBufferOverflow);
        this.callback = transform;
    }

    @Override
    public final Object collect(Mapper mapper, Continuation2 continuation) {
        ParameterSource context;
        ParameterSource parameterSource;
        if (capacity == -3) {
            context = (ParameterSource) continuation.getContext();
            Boolean bool = Boolean.FALSE;
            ContextFoldOperation foldOperation = new ContextFoldOperation(5);
            parameterSource = flowContext;
            // The fold's boolean result, starting from false, chooses between a plain plus and
            // ContextMerger.merge for combining the caller's context with flowContext.
            if (!parameterSource.fold(bool, foldOperation).booleanValue())
                parameterSource = context.plus(parameterSource);
            else
                parameterSource = ContextMerger.merge(context, parameterSource, false);
            // If the combined context equals the caller's, collectImpl runs directly with no
            // wrapping.
            if (Equality.areEqual(parameterSource, context)) {
                Object obj = collectImpl(mapper, continuation);
                if (obj == AbstractTransport.getSuspendedMarker())
                    return obj;
                else
                    return UnitValue.INSTANCE;
            }
            ContextInterceptor.Key key = ContextInterceptor.KEY;
            Object newInterceptor = parameterSource.get(key);
            Object currentInterceptor = context.get(key);
            // A different element under ContextInterceptor.KEY is left to the superclass collect.
            if (!Equality.areEqual(newInterceptor, currentInterceptor)) {
                Object obj1 = super.collect(mapper, continuation);
                if (obj1 == AbstractTransport.getSuspendedMarker())
                    return obj1;
                else
                    return UnitValue.INSTANCE;
            } else {
                ParameterSource newContext =
                        (ParameterSource) continuation
                                .getContext();
                // Collectors that are not already channel or no-op mappers are wrapped in
                // FoldStateCollector together with the caller's context.
                if (!(mapper instanceof ChannelMapper) &&
                        !(mapper instanceof NoOpMapper)) {
                    mapper = new FoldStateCollector(mapper, newContext);
                }

                SuspendLambdaImpl coroutinecallback = new SuspendLambdaImpl(this, null, 6);
                // Runs a SuspendLambdaImpl bound to this flow under the combined context and its
                // thread context elements, handing it the possibly wrapped mapper.
                Object obj2 = CompatUtils.awaitInvoke(parameterSource, mapper, ThreadContextUtils.contextElements(parameterSource), coroutinecallback, continuation);
                if (obj2 == AbstractTransport.getSuspendedMarker())
                    return obj2;
                else
                    return UnitValue.INSTANCE;
            }
        } else {
            // Any capacity other than -3 takes the plain superclass route.
            Object obj3 = super.collect(mapper, continuation);
            if (obj3 == AbstractTransport.getSuspendedMarker())
                return obj3;
            else
                return UnitValue.INSTANCE;
        }
    }

    public abstract Object collectImpl(Mapper mapper, Continuation2 continuation);

    @Override
    public final Object emit(ProducerChannel new_state, Continuation2 continuation) {

        // ChannelMapper adapts the producer channel so that collectImpl's output goes into it.
        Object obj = collectImpl(new ChannelMapper(new_state), continuation);
        if (obj == AbstractTransport.getSuspendedMarker())
            return obj;
        else
            return UnitValue.INSTANCE;
    }

    @Override
    public final String toString() {
        return (new StringBuilder()).append(callback).append(" -> ").append(super.toString()).toString();
    }
}
