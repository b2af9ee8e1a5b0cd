/*
 * Passes each item and its int argument unchanged to the wrapped ItemHandler and adds no behaviour
 * of its own.
 */
package unnamed;

public final class ForwardingListener implements ItemListener {
    public final ItemHandler delegate;

    public ForwardingListener(ItemHandler itemHandler) {
        this.delegate = itemHandler;
    }

    @Override
    public final void onItem(ListItem listItem, int i) {
        this.delegate.handle(listItem, i);
    }
}
