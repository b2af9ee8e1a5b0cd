/*
 * Holds barcode model settings: a model type code, a model name and path, and a tracking flag. It
 * is a message type built on the bundled library's zzeh base. One default instance is registered
 * with that base when the class loads. zzg answers the base's numbered requests with the default
 * instance, a new empty instance, a descriptor built from the default, or the memoized
 * initialization flag.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class BarcodeOptions extends zzeh implements zzfn {

    /**
     * Assigned and registered in the static block, so it exists before getDefaultInstance or zzg
     * can read it.
     */
    private static final BarcodeOptions DEFAULT_INSTANCE;

    static {
        BarcodeOptions defaultInstance = new BarcodeOptions();
        DEFAULT_INSTANCE = defaultInstance;
        zzeh.zzV(BarcodeOptions.class, defaultInstance);
    }

    private int bitField0;
    private int modelType;
    private boolean isTracking;
    /**
     * 2 means not yet computed; the default branch of zzg stores 0 or 1, and request 1 returns
     * whatever is stored.
     */
    private byte memoizedIsInitialized = 2;
    private String modelName = "";
    private String modelPath = "";

    public static final BarcodeOptions getDefaultInstance() {
        return BarcodeOptions.DEFAULT_INSTANCE;
    }

    /**
     * Maps the stored code to a number one higher (0 gives 1, up to 4 giving 5); any other code
     * yields 0, which the return turns into 1, so an unknown code of 7 reads the same as 0.
     */
    public final int getModelType() {
        final int g;
        switch (this.modelType) {
            default: {
                g = 0;
                break;
            }

            case 4: {
                g = 5;
                break;
            }

            case 3: {
                g = 4;
                break;
            }

            case 2: {
                g = 3;
                break;
            }

            case 1: {
                g = 2;
                break;
            }

            case 0: {
                g = 1;
                break;
            }
        }

        return (g == 0) ? 1 : g;
    }

    public final String getModelPath() {
        return this.modelPath;
    }

    public final String getModelName() {
        return this.modelName;
    }

    @Override
    public final Object zzg(int n, final Object o, final Object o2) {
        // Requests are numbered from 1: n=1 returns the flag, n=3 the descriptor, n=4 a new
        // instance, n=5 the wrapper and n=6 the default instance; n=2 or any other value falls
        // through to the flag update below.
        switch (n - 1) {
            default: {
                break;
            }

            case 5: {
                return BarcodeOptions.DEFAULT_INSTANCE;
            }

            case 4: {
                return new ProtoInfoWrapper(BarcodeOptions.DEFAULT_INSTANCE);
            }

            case 3: {
                return new BarcodeOptions();
            }

            case 2: {
                final String s = "";
                // ModelTypeVerifier is passed in fourth position of the object array, among the
                // empty strings.
                return zzeh.zzS(BarcodeOptions.DEFAULT_INSTANCE, "", new Object[]{s, s, s, ModelTypeVerifier.INSTANCE, s, s});
            }

            case 0: {
                return this.memoizedIsInitialized;
            }
        }

        byte memoizedIsInitialized;
        // A null argument records 0 and any non-null argument records 1; this path always returns
        // null.
        if (o == null) {
            memoizedIsInitialized = 0;
        } else {
            memoizedIsInitialized = 1;
        }
        this.memoizedIsInitialized = memoizedIsInitialized;
        return null;
    }
}
