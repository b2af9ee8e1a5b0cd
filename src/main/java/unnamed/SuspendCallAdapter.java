/*
 * Adapts a parsed call for a service method in one of two modes chosen by kind. Kind 0 returns
 * whatever the converter produces. Any other kind treats the method as suspending: it enqueues the
 * call and resumes the caller's continuation with the outcome.
 */
package unnamed;

public final class SuspendCallAdapter extends CallMethodBase {
    public final int kind;
    public final Converter delegate;

    public SuspendCallAdapter(RequestSpec requestSpec, CallSource callSource, BodyConverter bodyConverter, Converter converter, int kind) {
        super(requestSpec, callSource, bodyConverter);
        this.kind = kind;
        this.delegate = converter;
    }

    @Override
    public final Object adapt(Parser parser, Object[] objArr) {
        int i = this.kind;
        Converter converter = this.delegate;
        switch (i) {
            case 0:
                return converter.adapt(parser);
            default:
                // The last argument of a suspend call is its continuation
                Call2 call = (Call2) converter.adapt(parser);
                Continuation2 continuation2 = (Continuation2) objArr[objArr.length - 1];
                try {
                    // The continuation is intercepted so that resumption goes through its
                    // dispatcher, and a CallLambda around the call is registered as the
                    // cancellation handler.
                    CancellableContinuation cancellableContinuation = new CancellableContinuation(1, Coroutines.intercepted(continuation2));
                    cancellableContinuation.initCancellability();
                    cancellableContinuation.invokeOnCancellation(new CallLambda(call, 2));
                    call.enqueue(new ContinuationCallback(cancellableContinuation, 1));
                    // getResult returns either a value that is already available or the suspended
                    // marker, which tells the caller to wait for the callback to resume it.
                    Object result = cancellableContinuation.getResult();
                    if (result == Coroutines.suspendedMarker()) {
                        CoroutineProbes.onSuspended(continuation2);
                    }
                    return result;
                } catch (Exception exception) {
                    // Exceptions thrown during setup are passed to rethrowSuspended along with the
                    // continuation instead of being thrown here.
                    return CameraUtils.rethrowSuspended(exception, continuation2);
                }
        }
    }
}
