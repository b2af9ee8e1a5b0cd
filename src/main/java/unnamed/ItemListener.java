/*
 * Callbacks for per-ItemNode add, update, remove, select and hide events, plus clear and reset.
 */
package unnamed;

public interface ItemListener {
    void onAdded(ItemNode itemNode);
    void onCleared();
    void onRemoved(ItemNode itemNode);
    void onUpdated(ItemNode itemNode);
    void onSelected(ItemNode itemNode);
    void onReset();
    void onHidden(ItemNode itemNode);
}
