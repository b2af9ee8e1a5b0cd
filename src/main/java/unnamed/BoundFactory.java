package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;

/**
 * Produces a SuspendCallback from the given coroutine context, int value and BufferOverflow.
 */
public interface BoundFactory extends SuspendCallback {
    SuspendCallback create(CoroutineContext parameterSource, int i, BufferOverflow bufferOverflow);
}
