/*
 * Supplies values in one of two modes fixed at construction: mode 0 builds a fresh DataViewModel
 * on every get from the held component's context and connection factory, while mode 1 forwards get
 * to a supplier that must be installed through setDelegate before first use.
 */
package unnamed;

public final class DelegatingProvider implements ValueSupplier {
    public final int mode;

    public Object delegate;

    public DelegatingProvider(AppComponentImpl delegate) {
        this.mode = 0;
        this.delegate = delegate;
    }

    public DelegatingProvider() {
        this.mode = 1;
    }

    /**
     * Installs the forwarding target once; a second call throws IllegalStateException instead of
     * replacing it.
     */
    public static void setDelegate(DelegatingProvider delegatingProvider, ValueSupplier delegate) {
        ValueSupplier supplier = (ValueSupplier) delegatingProvider.delegate;
        if (supplier != null) {
            throw new IllegalStateException();
        } else {
            delegatingProvider.delegate = delegate;
        }
    }

    @Override
    public final Object get() {
        switch (mode) {
            case 0: {
                AppComponentImpl appComponent = (AppComponentImpl) delegate;
                AnalyticsSink sink = new AnalyticsSink(appComponent.getContext(),
                        (ConnectionFactory) appComponent.connectionFactory.get());
                return new DataViewModel(sink);
            }
            default: {
                ValueSupplier provider = (ValueSupplier) delegate;
                if (provider != null) {
                    return provider.get();
                }
                throw new IllegalStateException();
            }
        }
    }
}
