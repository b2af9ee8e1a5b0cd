/*
 * Provider that returns its stored object for any kind but 0. For kind 0 it builds a new
 * AppDatabase on each call, using the Context held by another ProviderFactory.
 */
package unnamed;

import android.content.Context;

public final class ProviderFactory implements Provider {
    public final int kind;
    public final Object source;

    public ProviderFactory(Object source2, int kind2) {
        this.kind = kind2;
        this.source = source2;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Kind 0 requires source to be a ProviderFactory whose own source is a Context;
                // otherwise the casts throw ClassCastException.
                return new AppDatabase(false, (Context) ((ProviderFactory) this.source).source, new Clock(8), new Clock(0));
            default:
                return this.source;
        }
    }
}
