package unnamed;

import io.objectbox.BoxStore;

public class Platform
{
    public static Platform findPlatform() {
        // touches BoxStore and its class lock before creating the platform
        int storeState = BoxStore.a;
        // The empty block waits until any thread holding the BoxStore class lock has released it.
        synchronized (BoxStore.class) {}
        return new Platform();
    }
}
