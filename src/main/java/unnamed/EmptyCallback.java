/*
 * A coroutine-context key with no members, so keys match only by identity.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class EmptyCallback implements CoroutineContext.Key {
}
