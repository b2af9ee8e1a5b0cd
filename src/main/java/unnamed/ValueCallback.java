package unnamed;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/**
 * A one-argument function chosen by kind. Kind 9, the one the built code uses
 * (CompatHelpers.mergeResults), turns a (TestCaseStatus, run label) pair into that run's result
 * message followed by its label, the same form the merged issue descriptions get.
 */
public final class ValueCallback implements Function1 {
    public final int kind;

    public ValueCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        Pair entry = (Pair) value;
        return ((TestCaseStatus) entry.getFirst()).getResultMessage() + " " + entry.getSecond();
    }
}
