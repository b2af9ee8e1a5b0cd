package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** Tells the diagnostics SessionManager when the app comes to the foreground or leaves it. */
public final class AppStateListener implements DefaultLifecycleObserver {
    public final SessionManager sessionManager;

    public AppStateListener(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        this.sessionManager.onAppStateChanged(true);
    }

    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {
        this.sessionManager.onAppStateChanged(false);
    }
}
