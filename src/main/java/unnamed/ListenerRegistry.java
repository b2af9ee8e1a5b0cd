package unnamed;

import java.util.HashSet;

/**
 * Owner plus two separate listener sets, both starting empty.
 */
public final class ListenerRegistry {
    public final Component owner;
    public final HashSet listeners;
    public final HashSet pendingListeners;

    public ListenerRegistry(Component obj) {
        this.owner=obj;
        this.listeners=new HashSet();
        this.pendingListeners=new HashSet();
    }

}
