/*
 * Shares one MulticastConsumer per Context among layout listeners. Adding a listener joins the
 * context's existing consumer or creates one. A new Activity consumer is subscribed to window
 * layout updates through layoutAdapter, and its removal handle is kept; any other context gets an
 * empty layout pushed at once. Removing the last listener of a consumer drops it and invokes its
 * handle. All three maps are read and written only under lock.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.window.extensions.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.extensions.MulticastConsumer;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class ExtensionLayoutBackend extends NoOpLayoutListener {
    public final WindowLayoutComponent component;
    public final LinkedHashMap consumersByContext = new LinkedHashMap();
    /**
     * Lets removal find a listener's context, and through it the consumer, without scanning every
     * consumer.
     */
    public final LinkedHashMap contextsByListener = new LinkedHashMap();
    public final td0 layoutAdapter;
    public final ReentrantLock lock;
    /**
     * Only Activity consumers get an entry here.
     */
    public final LinkedHashMap removalCallbacks;

    public ExtensionLayoutBackend(WindowLayoutComponent component, td0 layoutAdapter) {
        ReentrantLock reentrantLock = new ReentrantLock();
        this.lock = reentrantLock;
        this.removalCallbacks = new LinkedHashMap();
        this.component = component;
        this.layoutAdapter = layoutAdapter;
    }

    @Override // unnamed.NoOpLayoutListener
    public void emitEmptyLayout(Context context, gc layout, EventDispatcher listener) {
        Object source;
        LinkedHashMap linkedHashMap = this.consumersByContext;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            source = linkedHashMap.get(context);
            LinkedHashMap linkedHashMap2 = this.contextsByListener;
            // A known context reuses its consumer, so at most one subscription exists per context
            // while it has listeners.
            if (source != null) {
                ((MulticastConsumer) source).a(listener);
                linkedHashMap2.put(listener, context);
                return;
            }
            MulticastConsumer multicastConsumer = new MulticastConsumer(context);
            linkedHashMap.put(context, multicastConsumer);
            linkedHashMap2.put(listener, context);
            multicastConsumer.a(listener);
            if (context instanceof Activity) {
                this.removalCallbacks.put(multicastConsumer, this.layoutAdapter.a(this.component, jq2.a(WindowLayoutInfo.class), (Activity) context, new v11(1, multicastConsumer, MulticastConsumer.class, "accept", "accept(Landroidx/window/extensions/layout/WindowLayoutInfo;)V", 0)));
            } else {
                // Non-Activity contexts get a single layout with an empty feature list, since no
                // subscription is made for them.
                multicastConsumer.accept(new WindowLayoutInfo(EmptyList.a));
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override // unnamed.NoOpLayoutListener
    public void removeCallback(EventDispatcher listener) {
        LinkedHashMap linkedHashMap = this.consumersByContext;
        LinkedHashMap linkedHashMap2 = this.contextsByListener;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            Context context = (Context) linkedHashMap2.get(listener);
            if (context == null) {
                return;
            }
            MulticastConsumer multicastConsumer = (MulticastConsumer) linkedHashMap.get(context);
            if (multicastConsumer == null) {
                return;
            }
            // The consumer's own lock guards its listener set and is taken inside the backend
            // lock, never the other way round here.
            ReentrantLock reentrantLock2 = multicastConsumer.b;
            reentrantLock2.lock();
            try {
                multicastConsumer.d.remove(listener);
            } finally {
                reentrantLock2.unlock();
            }
            linkedHashMap2.remove(listener);
            // Example: two listeners on one Activity share a consumer. Removing the first keeps
            // the subscription, and removing the second removes the consumer and invokes its
            // handle.
            if (multicastConsumer.d.isEmpty()) {
                linkedHashMap.remove(context);
                sd0 sd0Var = (sd0) this.removalCallbacks.remove(multicastConsumer);
                if (sd0Var != null) {
                    sd0Var.a.invoke(sd0Var.b, sd0Var.c);
                }
            }
        } finally {
            reentrantLock.unlock();
        }
    }
}
