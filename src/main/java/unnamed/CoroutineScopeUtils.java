package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public abstract class CoroutineScopeUtils {
  public static final CoroutineScope scopeOf(CoroutineContext paramParameterSource) {
    // Adds a new job only when the context has no job, so an existing job is kept.
    return CoroutineScopeKt.CoroutineScope((paramParameterSource.get(Job.Key) == null) ? paramParameterSource.plus(JobKt.Job(null)) : paramParameterSource);
  }
  
  public static void cancelScope(CoroutineScope paramCoroutineScope) {
    Job coroutineJob = (Job)paramCoroutineScope.getCoroutineContext().get(Job.Key);
    if (coroutineJob != null) {
      coroutineJob.cancel(null);
      return;
    } 
    // A scope without a job cannot be cancelled, so this raises an error.
    throw new IllegalStateException("Scope cannot be cancelled because it does not have a job: " + paramCoroutineScope);
  }
  
  public static final Object runSuspending(Function2 paramCoroutineFunction, Continuation paramContinuation2) {
    // Runs the block in a child scope of the caller's context and returns its result, or the
    // suspended marker when the call suspended instead of returning a value.
    return CoroutineScopeKt.coroutineScope(paramCoroutineFunction, paramContinuation2);
  }
  
  public static final boolean isScopeActive(CoroutineScope paramCoroutineScope) {
    Job coroutineJob = (Job)paramCoroutineScope.getCoroutineContext().get(Job.Key);
    // A scope without a job counts as active.
    return (coroutineJob != null) ? coroutineJob.isActive() : true;
  }
}
