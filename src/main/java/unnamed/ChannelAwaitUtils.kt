/*
 * Suspends a producer coroutine until its channel closes, refusing calls from any other job, then
 * cancels the given cancellable when the wait ends.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

object ChannelAwaitUtils {

    @JvmStatic
    suspend fun awaitClose2(producer: ProducerChannel, cancellable: Cancellable) {
        if (coroutineContext[Job] !== producer) {
            error("awaitClose() can only be invoked from the producer context")
        }
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                producer.invokeOnClose { cont.resume(Unit) }
            }
        } finally {
            // Runs both on normal close and when the wait is cancelled.
            cancellable.cancel()
        }
    }
}
