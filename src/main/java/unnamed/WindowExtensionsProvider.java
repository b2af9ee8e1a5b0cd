/*
 * Supplies an object chosen by kind. The no-argument constructor sets kind 0: get loads the window
 * layout component and wraps it in a backend matching the extensions API level. The Worker
 * constructor sets kind 1, whose get always throws IllegalStateException. Each call to get builds
 * a new result; nothing is cached.
 */
package unnamed;

import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.work.Worker;

public final class WindowExtensionsProvider implements LazySupplier {

    public final int kind;

    public WindowExtensionsProvider() {
        this.kind = 0;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                LayoutComponentLoader loader;
                NoOpLayoutListener result = null;
                // Returns null when there is no class loader or no component, or when loading
                // throws; the Throwable is swallowed.
                try {
                    ClassLoader classLoader = WindowExtensionsLoader.class.getClassLoader();
                    if (classLoader != null) {
                        loader = new LayoutComponentLoader(classLoader, new ClassLoaderHolder(classLoader, 0));
                    } else {
                        loader = null;
                    }
                    if (loader != null) {
                        WindowLayoutComponent component = loader.getComponent();
                        if (component != null) {
                            ClassLoaderHolder loaderHolder = new ClassLoaderHolder(classLoader, 0);
                            // Picks the backend matching the vendor extensions level
                            int apiLevel = ExtensionsVersion.getApiLevel();
                            // For example, level 7 gives the V6 backend, and level 0 or below
                            // gives NoOpLayoutListener. Every backend here must be assignable to
                            // NoOpLayoutListener.
                            result = apiLevel >= 9 ? new ExtensionLayoutBackendV9(component, loaderHolder)
                                    : apiLevel >= 6 ? new ExtensionLayoutBackendV6(component, loaderHolder)
                                    : apiLevel >= 2 ? new ExtensionLayoutBackendV2(component, loaderHolder)
                                    : apiLevel == 1 ? new ExtensionLayoutBackend(component, loaderHolder) : new NoOpLayoutListener();
                        }
                    }
                } catch (Throwable th) {
                }
                return result;
            default:
                // Kind 1 never supplies a value; every call reaches this throw.
                throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`");
        }
    }

    public WindowExtensionsProvider(Worker worker) {
        this.kind = 1;
    }
}
