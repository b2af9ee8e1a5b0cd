package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import kotlin.jvm.functions.Function0;

/**
 * Network callback of the mobile-data test: calls its owner's update (a {@link TaskRunnable6})
 * whenever a network of the requested transport appears or is lost. {@code kind} is the
 * transport the caller registered it for (2 cellular, 3 Wi-Fi).
 */
public final class NetworkCallbackWrapper extends ConnectivityManager.NetworkCallback {
    public final Function0 onChange;
    public final int kind;

    public NetworkCallbackWrapper(Function0 onChange, int kind) {
        this.onChange = onChange;
        this.kind = kind;
    }

    @Override
    public final void onAvailable(Network network) {
        onChange.invoke();
    }

    @Override
    public final void onLost(Network network) {
        onChange.invoke();
    }
}
