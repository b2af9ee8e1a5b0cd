/*
 * Routes a coroutine failure to the handler stored in the context under DefaultCallback.INSTANCE,
 * falling back to ActivityTracker2.handleUncaughtException when none is found or handling itself
 * fails.
 */
package unnamed;

public abstract class CoroutineExceptionUtil {

    public static final void handleCoroutineException(ParameterSource context, Throwable exception) {
        // A WrappedException is peeled one level so handlers see its originalCause.
        if(exception instanceof WrappedException){
            exception = ((WrappedException) exception).originalCause;
        }
        Throwable throwable = exception;
        try {
            ResultListener handler = (ResultListener) context.get(DefaultCallback.INSTANCE);
            if(handler != null) {
                ((ResultListenerImpl) handler).handleException(throwable);
                return;
            }
        } catch (Throwable t) {
            // A handler that rethrows the same object passes it on as is; a different failure is
            // wrapped, with the original attached as suppressed.
            if(throwable != t){
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", t);
                DeviceUtils.addSuppressedCompat(runtimeException, throwable);
                throwable = runtimeException;
            }
            ActivityTracker2.handleUncaughtException(context,throwable);
            return;
        }
        ActivityTracker2.handleUncaughtException(context,throwable);
    }
}
