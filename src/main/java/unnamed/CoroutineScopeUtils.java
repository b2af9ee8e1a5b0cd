package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public abstract class CoroutineScopeUtils {
  public static final CoroutineScope scopeOf(CoroutineContext context) {
    // Adds a new job only when the context has no job, so an existing job is kept.
    return CoroutineScopeKt.CoroutineScope((context.get(Job.Key) == null) ? context.plus(JobKt.Job(null)) : context);
  }
  
  public static void cancelScope(CoroutineScope scope) {
    Job coroutineJob = scope.getCoroutineContext().get(Job.Key);
    if (coroutineJob != null) {
      coroutineJob.cancel(null);
      return;
    } 
    // A scope without a job cannot be cancelled, so this raises an error.
    throw new IllegalStateException("Scope cannot be cancelled because it does not have a job: " + scope);
  }
  
  public static final Object runSuspending(Function2 block, Continuation continuation) {
    // Runs the block in a child scope of the caller's context and returns its result, or the
    // suspended marker when the call suspended instead of returning a value.
    return CoroutineScopeKt.coroutineScope(block, continuation);
  }
  
  public static final boolean isScopeActive(CoroutineScope scope) {
    Job coroutineJob = scope.getCoroutineContext().get(Job.Key);
    // A scope without a job counts as active.
    return (coroutineJob != null) ? coroutineJob.isActive() : true;
  }
}
