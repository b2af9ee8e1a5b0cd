package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Receives a completion result as a plain Object; getContext exposes its CoroutineContext.
 */
public interface Continuation2<T> {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
