/*
 * Singleton key for looking up an element in a Kotlin CoroutineContext.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class DefaultCallback implements CoroutineContext.Key {
    public static final DefaultCallback INSTANCE = new DefaultCallback();
}
