/*
 * Loader manager tied to a lifecycle host. Its constructor obtains an EmptyViewModel from the
 * given store, keyed as androidx ViewModelProvider's default key plus the class's qualified name.
 * toString shows the identity hashes of both the manager and the host.
 */
package unnamed;

public final class LoaderManagerImpl extends LoaderManagerBase {

    public final LifecycleHost host;

    public LoaderManagerImpl(LifecycleHost host, ModelStore store) {
        super();
        this.host = host;
        EmptyExtras extras = EmptyExtras.INSTANCE;
        CallLogStore provider = new CallLogStore(store, EmptyViewModel.FACTORY, extras);
        // Local and anonymous classes have no qualified name, so no key can be built and
        // construction fails.
        KotlinClassRef modelClass = Intrinsics2.kotlinClass(EmptyViewModel.class);
        String qualifiedName = modelClass.qualifiedName();
        if (qualifiedName == null) {
            ThrowHelper.fail("Local and anonymous classes can not be ViewModels");
            throw null;
        }
        // Example key: "androidx.lifecycle.ViewModelProvider.DefaultKey:" followed by the model's
        // qualified name.
        EmptyViewModel emptyViewModel = (EmptyViewModel) provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("LoaderManager{");
        String hexString = Integer.toHexString(System.identityHashCode(this));
        sb.append(hexString);
        sb.append(" in ");
        LifecycleHost host = this.host;
        String simpleName = host.getClass().getSimpleName();
        // Anonymous classes have an empty simple name. The full name is then cut after its last
        // dot, so "a.b.Main$1" becomes "Main$1".
        if (simpleName.length() <= 0) {
            simpleName = host.getClass().getName();
            int lastIndexOf = simpleName.lastIndexOf('.');
            if (lastIndexOf > 0) {
                simpleName = simpleName.substring(lastIndexOf + 1);
            }
        }
        sb.append(simpleName);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(host)));
        sb.append("}}");
        return sb.toString();
    }
}
