/*
 * Names a sharing policy whose text form joins a two-slot CounterBuffer inside
 * SharingStarted.WhileSubscribed(...).
 */
package unnamed;

public final class WhileSubscribedStrategy {

    @Override
    public final String toString() {
        CounterBuffer buffer = CollectionBuilders.build(new CounterBuffer(2));
        return Strings.finish(new StringBuilder("SharingStarted.WhileSubscribed("), CollectionUtil.join(buffer, null, null, null, null, 63), ')');
    }

    /**
     * Every instance hashes to the same constant and equals any other instance, keeping hashCode
     * consistent with equals.
     */
    @Override
    public final int hashCode() {
        return Integer.MIN_VALUE;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof WhileSubscribedStrategy) {
            return true;
        }
        return false;
    }
}
