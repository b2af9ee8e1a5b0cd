package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Base of the app's suspend-lambda classes: Kotlin's SuspendLambda under the name they extend.
 * arity is the number of arguments invoke takes, the continuation included.
 */
public abstract class ContinuationImpl3 extends SuspendLambda {
    public ContinuationImpl3(int arity, Continuation completion) {
        super(arity, completion);
    }
}
