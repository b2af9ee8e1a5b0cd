/*
 * Relays an action provider's visibility changes to a menu controller: once a callback holder is
 * set, each change marks the controller of the holder's presenter as changed and refreshes it.
 */
package unnamed;

import android.content.Context;
import android.view.ActionProvider;

/**
 * Listener for provider visibility changes; marks the menu controller as
 * changed and refreshes it.
 */
public final class ActionVisibilityListener
        implements ActionProvider.VisibilityListener {
        public ListenerHolder2 visibilityCallback;
        public final Context context;
        public final ActionProvider provider;

    public ActionVisibilityListener(MenuItemAdapter2 adapter, Context context, ActionProvider provider) {
        this.context = context;
        this.provider = provider;
    }

    @Override
    public final void onActionProviderVisibilityChanged(boolean z) {
        ListenerHolder2 listenerHolder = this.visibilityCallback;
        // With no callback set, the change is ignored; otherwise the holder's value must be an
        // ActionPresenter, or the cast throws ClassCastException.
        if (listenerHolder != null) {
           MenuController controller = ((ActionPresenter) listenerHolder.value).controller;
           controller.visibilityChanged = true;
           controller.refresh(true);
        }
    }

}
