/*
 * Fixed-size storage tied to one ParameterSource: a values array and a PoolEntry array of equal
 * length set at construction, plus a mutable index.
 */
package unnamed;

public final class SlotPool {
    public int index;
    public final ParameterSource owner;
    public final PoolEntry[] snapshot;
    public final Object[] values;

    public SlotPool(int size, ParameterSource owner2) {
        this.owner = owner2;
        this.values = new Object[size];
        this.snapshot = new PoolEntry[size];
    }
}
