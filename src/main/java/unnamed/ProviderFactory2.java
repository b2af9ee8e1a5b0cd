/*
 * Supplies one of two objects on each get call, built from three injected providers, with the
 * fixed kind choosing which. Kind 0 builds an AppDatabase from a Context, a SettingsStore and a
 * DataRepository. Any other kind builds a StorageFactory from a ThreadPool, a StructuredName and a
 * CallLogStore, plus two new IndexedComponents. No result is cached, so each call constructs a
 * fresh object.
 */
package unnamed;

import android.content.Context;

public final class ProviderFactory2 implements InstanceProvider {
    public final InstanceProvider contextProvider;
    public final InstanceProvider settingsProvider;
    /**
     * Set once in the constructor: 0 selects the AppDatabase branch of get, and every other value,
     * negative ones included, selects the StorageFactory branch.
     */
    public final int kind;
    public final InstanceProvider dataProvider;

    public ProviderFactory2(InstanceProvider contextProvider, InstanceProvider settingsProvider, InstanceProvider dataProvider, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.dataProvider = dataProvider;
    }

    @Override
    public final Object get() {
        int currentKind = this.kind;
        if (currentKind != 0) {
            IndexedComponent firstComponent = new IndexedComponent(8);
            IndexedComponent secondComponent = new IndexedComponent(0);
            // For a non-zero kind the three providers must be a ThreadPoolProvider, a NameProvider
            // and a CallLogStoreProvider; any other provider type makes these casts throw
            // ClassCastException.
            ThreadPool threadPool = (ThreadPool) ((ThreadPoolProvider) this.contextProvider).get();
            StructuredName structuredName = (StructuredName) ((NameProvider) this.settingsProvider).get();
            CallLogStore callLogStore = (CallLogStore) ((CallLogStoreProvider) this.dataProvider).get();
            return new StorageFactory(firstComponent, secondComponent, threadPool, structuredName, callLogStore);
        } else {
            Context context = (Context) this.contextProvider.get();
            SettingsStore settingsStore = (SettingsStore) this.settingsProvider.get();
            // For kind 0 only dataProvider is cast to a concrete provider type, while the other
            // two are used through the plain interface.
            DataRepository dataRepository = (DataRepository) ((DataRepositoryProvider) this.dataProvider).get();
            return new AppDatabase(false, context, settingsStore, dataRepository);
        }
    }
}
