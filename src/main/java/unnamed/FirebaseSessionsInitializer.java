/*
 * Starts Firebase Sessions at construction. After calling checkState on the app, it needs the
 * application context to be an Application. It then registers the supplied lifecycle callbacks on
 * it and launches a coroutine on the background dispatcher that receives this initializer and
 * those callbacks.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class FirebaseSessionsInitializer {
    
    public final AppInitializer firebaseApp;
    
    public final SessionSettings sessionSettings;
    
    public FirebaseSessionsInitializer(AppInitializer firebaseApp, SessionSettings sessionSettings, ParameterSource backgroundDispatcher, ActivityLifecycleObserver lifecycleCallbacks) {
        this.firebaseApp = firebaseApp;
        this.sessionSettings = sessionSettings;
        Log.d("FirebaseSessions", "Initializing Firebase Sessions 3.0.7.");
        firebaseApp.checkState();
        Context applicationContext = firebaseApp.context.getApplicationContext();
        Application app = applicationContext instanceof Application ? (Application)applicationContext : null;
        if (app != null) {
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            CoroutineLauncher.launch(CoroutineScopeUtils.scopeOf(backgroundDispatcher), null, null, new SuspendLambdaImpl(this, lifecycleCallbacks, null, 14), 3);
        } else {
            // Without an Application nothing is registered or launched, and only the context's
            // class is logged.
            Log.e("FirebaseSessions", "Failed to register lifecycle callbacks, unexpected context " + applicationContext.getClass() + '.');
        }
    }
}
