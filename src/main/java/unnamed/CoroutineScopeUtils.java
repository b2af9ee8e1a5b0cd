package unnamed;

public abstract class CoroutineScopeUtils {
  public static final BoundScope scopeOf(ParameterSource paramParameterSource) {
    // Adds the element from ns1.a() only when the context has no job, so an existing job is kept.
    return new BoundScope((paramParameterSource.get(ElementKey.INSTANCE) == null) ? paramParameterSource.plus(ns1.a()) : paramParameterSource);
  }
  
  public static void cancelScope(tf0 paramCoroutineScope) {
    CoroutineJob coroutineJob = (CoroutineJob)paramCoroutineScope.s().get(ElementKey.INSTANCE);
    if (coroutineJob != null) {
      coroutineJob.cancelInternal(null);
      return;
    } 
    // A scope without a job cannot be cancelled, so this raises an error.
    ErrorLogger.raise(paramCoroutineScope, "Scope cannot be cancelled because it does not have a job: ");
  }
  
  public static final Object runSuspending(CoroutineFunction paramCoroutineFunction, Continuation2 paramContinuation2) {
    rx2 scopedContinuation = new rx2(paramContinuation2, paramContinuation2.getContext());
    Object result = DeviceUtils.invokeWithCancellation(scopedContinuation, true, scopedContinuation, paramCoroutineFunction);
    // SuspensionProbe is notified only when the call suspended instead of returning a value.
    if (result == AbstractTransport.suspendedMarker())
      SuspensionProbe.onSuspended(paramContinuation2); 
    return result;
  }
  
  public static final boolean isScopeActive(tf0 paramCoroutineScope) {
    CoroutineJob coroutineJob = (CoroutineJob)paramCoroutineScope.s().get(ElementKey.INSTANCE);
    // A scope without a job counts as active.
    return (coroutineJob != null) ? coroutineJob.isActive() : true;
  }
}
