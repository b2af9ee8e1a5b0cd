package stubs.system;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.function.BiFunction;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's ContextImpl, handing a new receiver the sticky intents its filter matches as a phone
 * does: after registerReceiver has returned, from the main looper (or the receiver's scheduler), and
 * only while it is still registered. Robolectric calls the receiver inside registerReceiver, so a
 * screen that reads the sticky intent itself right after registering (the USB screen) saw its
 * receiver act first and passed twice. registerReceiver still returns the first matching sticky
 * intent, as Robolectric's does.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowStickyDelivery extends ShadowContextImpl {
    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return later(receiver, filter, null, (r, f) -> super.registerReceiver(r, f));
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return later(receiver, filter, null, (r, f) -> super.registerReceiver(r, f, flags));
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String permission, Handler scheduler) {
        return later(receiver, filter, scheduler, (r, f) -> super.registerReceiver(r, f, permission, scheduler));
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String permission, Handler scheduler,
            int flags) {
        return later(receiver, filter, scheduler, (r, f) -> super.registerReceiver(r, f, permission, scheduler, flags));
    }

    /**
     * Registers the receiver under a filter no sticky intent matches, then gives it its own filter and
     * posts it each sticky intent of the filter's actions; answers the first of them.
     */
    private Intent later(BroadcastReceiver receiver, IntentFilter filter, Handler scheduler,
            BiFunction<BroadcastReceiver, IntentFilter, Intent> register) {
        if (receiver == null) {
            return register.apply(null, filter);
        }
        IntentFilter none = new IntentFilter();
        register.apply(receiver, none);
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.intentFilter == none) {
                wrapper.intentFilter = filter;
            }
        }
        Handler handler = scheduler != null ? scheduler : new Handler(Looper.getMainLooper());
        Intent first = null;
        for (Iterator<String> actions = filter.actionsIterator(); actions != null && actions.hasNext(); ) {
            Intent sticky = register.apply(null, new IntentFilter(actions.next()));
            if (sticky != null) {
                first = first == null ? sticky : first;
                handler.post(() -> deliver(receiver, filter, sticky));
            }
        }
        return first;
    }

    /** Calls the receiver with the sticky intent if it is still registered with that filter. */
    private static void deliver(BroadcastReceiver receiver, IntentFilter filter, Intent sticky) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver == receiver && wrapper.intentFilter == filter) {
                receiver.onReceive(wrapper.context, sticky);
                return;
            }
        }
    }
}
