package unnamed;

public final class DiagnosticsLambda extends ContinuationImpl3 implements CoroutineFunction {
    public DiagnosticsLambda(int i, Continuation2 continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Continuation2 create(final Object value, final Continuation2 continuation2) {
        // value is ignored. Every call builds a new instance with arity 2.
        return new DiagnosticsLambda(2, continuation2);
    }

    @Override
    public final Object invoke(final Object value, final Object continuation) {
        DiagnosticsLambda lambda = (DiagnosticsLambda) create((Mapper) value, (Continuation2) continuation);
        UnitValue unit = UnitValue.INSTANCE;
        // The body runs at once, and Unit is returned whatever invokeSuspend produces.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        CoroutineSuspendHelper.coroutineSuspended();
        // A failed result is rethrown. Otherwise the call completes with Unit without suspending.
        AppUtils.rethrowIfFailed(result);
        return UnitValue.INSTANCE;
    }
}
