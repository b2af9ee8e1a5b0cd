/*
 * Opens a shared-preferences store for app ids and works out a project identifier from the app's
 * options. The constructor checks that the app is not deleted before each read of its context and
 * options.
 */
package unnamed;

import android.content.Context;

public final class FirebaseAppIdentity {
    public static final StringWrapper FCM_PROJECT_KEY;
    public static final StringWrapper ID_KEY;
    public static final String[] SCOPES;
    public final SharedPrefStore store;
    public final String projectId;

    static {
        FCM_PROJECT_KEY = new StringWrapper("|S||P|");
        ID_KEY = new StringWrapper("|S|id");
        SCOPES = new String[]{"*", "FCM", "GCM", ""};
    }

    public FirebaseAppIdentity(AppInitializer dependencies) {
        Object lock = SharedPrefStore.lock;
        dependencies.checkNotDeleted();
        Context context = dependencies.context;
        SharedPrefStore store = new SharedPrefStore(context, "com.google.android.gms.appid");
        this.store = store;
        dependencies.checkNotDeleted();
        o51 firebaseOptions = dependencies.options;
        String projectId = firebaseOptions.e;
        // When the first options value is null, the second is parsed: if it starts with "1:" or
        // "2:" and splits into exactly four colon-separated parts, the second part is kept, e.g.
        // "1:123:x:y" gives "123". An empty second part or another part count gives null, and any
        // other prefix keeps the whole value.
        if (projectId == null) {
            dependencies.checkNotDeleted();
            projectId = firebaseOptions.b;
            if (projectId.startsWith("1:") || projectId.startsWith("2:")) {
                String[] parts = projectId.split(":");
                projectId = parts.length != 4 ? null : (parts[1].isEmpty() ? null : parts[1]);
            }
        }
        this.projectId = projectId;
    }
}
