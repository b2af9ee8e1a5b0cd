/*
 * Base for helpers that either register a broadcast receiver built from a subclass's intent filter
 * or cache wrapped menu items, using two untyped fields for whichever role the chosen constructor
 * sets up. registerReceiver and unregisterReceiver cast host to ReceiverHost, so they rely on the
 * ReceiverHost constructor. wrapMenuItem casts receiver to Context and host to MenuItemMap, so it
 * relies on the Context constructor.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

public abstract class ReceiverMenuHelper {
   // Holds either the registered TestReceiver or the Context used to wrap menu items
   public Object receiver;
   // Holds either the ReceiverHost or the map of wrapped menu items
   public Object host;

   public ReceiverMenuHelper() {
      this.receiver = ActivityTracker2.createSlot(1);
      this.host = new HostState();
   }

   public ReceiverMenuHelper(Context context) {
      this.receiver = context;
   }

   public ReceiverMenuHelper(ReceiverHost host) {
      this.host = host;
   }

   public abstract IntentFilter createIntentFilter();

   public abstract int getEventType();

   public abstract void onEvent();

   public void registerReceiver() {
      // Unregisters first so at most one receiver is registered; an empty filter then leaves none
      // registered.
      this.unregisterReceiver();
      IntentFilter filter = this.createIntentFilter();
      if (filter.countActions() == 0) {
         return;
      }

      TestReceiver testReceiver = (TestReceiver) this.receiver;
      if (testReceiver == null) {
         testReceiver = new TestReceiver(this, 0);
         this.receiver = testReceiver;
      }

      ((ReceiverHost) this.host).context.registerReceiver(testReceiver, filter);
   }

   /**
    * Only MenuItemKey items are wrapped, with one cached wrapper per key in a lazily created map;
    * any other item is returned unchanged.
    */
   public MenuItem wrapMenuItem(MenuItem item) {
      if (item instanceof MenuItemKey) {
         MenuItemKey key = (MenuItemKey) item;
         MenuItemMap map = (MenuItemMap) this.host;
         if (map == null) {
            map = new MenuItemMap(0);
            this.host = map;
         }

         MenuItem wrapped = (MenuItem) map.get(key);
         if (wrapped == null) {
            wrapped = new MenuItemAdapter2((Context) this.receiver, key);
            ((MenuItemMap) this.host).put(key, wrapped);
         }

         return wrapped;
      }

      return item;
   }

   public void unregisterReceiver() {
      TestReceiver testReceiver = (TestReceiver) this.receiver;
      if (testReceiver != null) {
         // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
         // registered; it is ignored and the field is still cleared, so the next registration
         // creates a new receiver.
         try {
            ((ReceiverHost) this.host).context.unregisterReceiver(testReceiver);
         } catch (IllegalArgumentException e) {
         }

         this.receiver = null;
      }
   }
}
