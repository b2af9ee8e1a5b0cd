/*
 * Supplier that chooses a singleton provider according to kind.
 */
package unnamed;

public final class ProviderSupplier implements InstanceSupplier {

    public final int kind;

    public ProviderSupplier(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public Object get() {
        Object instance;
        // kind 0 gives PrimaryProvider.INSTANCE; any other value, negatives included, gives
        // FallbackProvider.INSTANCE, and every call returns the same object.
        switch (this.kind) {
            case 0: {
                instance = PrimaryProvider.INSTANCE;
                break;
            }

            default: {
                instance = FallbackProvider.INSTANCE;
                break;
            }
        }

        return instance;
    }
}
