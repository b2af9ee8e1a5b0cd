/*
 * Lists a menu's items for a ListView while leaving out the expanded item. refreshSelection finds
 * the expanded item's index among the non-action items. getCount then reports one fewer item, and
 * getItem shifts every position at or past that index up by one. With includeHidden the non-action
 * items are read after flagActionItems; otherwise getVisibleItems is used. notifyDataSetChanged
 * recomputes the skipped index before notifying, so count and items agree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public final boolean includeHidden;
    public boolean forceShowIcon;
    public final LayoutInflater inflater;
    public final MenuController menuBuilder;
    public final int itemLayoutRes;
    /**
     * Index of the skipped item, or -1 when nothing is skipped.
     */
    public int selectedPosition = -1;

    public MenuItemAdapter(MenuController menuBuilder, LayoutInflater inflater, boolean includeHidden, int itemLayoutRes){
        super();
        this.includeHidden = includeHidden;
        this.inflater = inflater;
        this.menuBuilder = menuBuilder;
        this.itemLayoutRes = itemLayoutRes;
        refreshSelection();
    }

    /**
     * The index stays -1 when there is no expanded item or it is not among the non-action items.
     */
    public final void refreshSelection(){
        MenuController menuBuilder = this.menuBuilder;
        MenuItemData menuItemData = menuBuilder.expandedItem;
        if(menuItemData != null){
            menuBuilder.flagActionItems();
            ArrayList arrayList = menuBuilder.nonActionItems;
            int size = arrayList.size();
            for(int i = 0; i < size; ++i){
                if((MenuItemData)arrayList.get(i) == menuItemData){
                    selectedPosition = i;
                    return;
                }
            }
        }
        selectedPosition = -1;
    }

    public final MenuItemData getItem(int i) {
        ArrayList arrayList;
        boolean hidden = includeHidden;
        MenuController menuBuilder = this.menuBuilder;
        if(hidden){
            menuBuilder.flagActionItems();
            arrayList = menuBuilder.nonActionItems;
        } else {
            arrayList = menuBuilder.getVisibleItems();
        }
        int selected = selectedPosition;
        // Example: with skipped index 2, position 2 reads list index 3, while position 1 stays at
        // index 1.
        if(selected >= 0 && i >= selected){
            ++i;
        }
        return (MenuItemData)arrayList.get(i);
    }

    public final int getCount() {
        ArrayList arrayList;
        boolean hidden = includeHidden;
        MenuController menuBuilder = this.menuBuilder;
        if(hidden){
            menuBuilder.flagActionItems();
            arrayList = menuBuilder.nonActionItems;
        } else {
            arrayList = menuBuilder.getVisibleItems();
        }
        return (selectedPosition < 0) ? arrayList.size() : arrayList.size() - 1;
    }

    public final long getItemId(int i) {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row view is reused; a new one is inflated only when none is passed in.
        if(view == null){
            view = inflater.inflate(itemLayoutRes, viewGroup, false);
        }
        int groupId = getItem(i).groupId;
        int previous = i - 1;
        // The first row is compared with itself, so it never shows a divider. Later rows show one
        // when group dividers are enabled and their group id differs from the previous row's.
        int previousGroupId = (previous >= 0) ? getItem(previous).groupId : groupId;
        ListMenuItemView listMenuItemView = (ListMenuItemView)view;
        listMenuItemView.setGroupDividerEnabled((menuBuilder.isGroupDividerEnabled()) && groupId != previousGroupId);
        MenuItemView menuItemView = (MenuItemView)view;
        if(forceShowIcon){
            listMenuItemView.setForceShowIcon(true);
        }
        menuItemView.setItemData(getItem(i));
        return view;
    }

    public final void notifyDataSetChanged(){
        refreshSelection();
        super.notifyDataSetChanged();
    }
}
