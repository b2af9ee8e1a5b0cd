/*
 * Coroutine context key identified by a ThreadLocal, so two keys built from the same ThreadLocal
 * are equal and find the same context element.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ThreadLocalKey implements CoroutineContext.Key
{
    public final ThreadLocal threadLocal;

    public ThreadLocalKey(final ThreadLocal threadLocal) {
        this.threadLocal = threadLocal;
    }

    @Override
    public final boolean equals(final Object o) {
        // ThreadLocal does not override equals, so this compares the ThreadLocal instances by
        // identity.
        return this == o || (o instanceof ThreadLocalKey && this.threadLocal.equals(((ThreadLocalKey)o).threadLocal));
    }

    @Override
    public final int hashCode() {
        return this.threadLocal.hashCode();
    }

    @Override
    public final String toString() {
        return "ThreadLocalKey(threadLocal=" + this.threadLocal + ")";
    }
}
