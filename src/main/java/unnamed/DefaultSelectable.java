/*
 * A leaf node that always reports itself enabled and never dirty, and returns itself from getSelf.
 */
package unnamed;

public final class DefaultSelectable extends BaseLeafNode implements Selectable {
    @Override
    public final boolean isDirty() {
        return false;
    }

    @Override
    public final DefaultSelectable getSelf() {
        return this;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
}
