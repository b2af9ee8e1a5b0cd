package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

/**
 * The key a coroutine's Job is stored under in its context. INSTANCE is kotlinx.coroutines'
 * Job.Key, so context.get(INSTANCE) finds the Job the coroutine library put there.
 */
public final class ElementKey implements CoroutineContext.Key {
    public static final CoroutineContext.Key<Job> INSTANCE = Job.Key;
}
