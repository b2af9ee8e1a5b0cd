package unnamed;

import java.util.HashSet;

/**
 * Owner plus two separate listener sets, both starting empty.
 */
public final class ListenerRegistry {
    public final Object owner;
    public final HashSet listeners;
    public final HashSet pendingListeners;
    /**
     * Whether the app is in front. SessionManager's registry is told of changes (onAppStateChanged);
     * until then the app counts as in front.
     */
    public volatile boolean foreground = true;

    public ListenerRegistry(Object obj) {
        this.owner=obj;
        this.listeners=new HashSet();
        this.pendingListeners=new HashSet();
    }

}
