/*
 * Exposes the COROUTINE_SUSPENDED marker, the value a suspending function returns when it
 * suspends.
 */
package unnamed;

abstract class CoroutineSuspendHelper extends CoroutineIntrinsics {
    public static Object coroutineSuspended() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
