/*
 * Lets a menu item view hold and expose its ActionPresenter data.
 */
package unnamed;

public interface MenuItemView {
    ActionPresenter getItemData();

    void setItemData(ActionPresenter itemData);
}
