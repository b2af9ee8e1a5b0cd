/*
 * Defines a message type with two repeated fields of BarcodeProtoEntry, built on the
 * generated-message base classes of the bundled ML Kit runtime. One default instance is created
 * and registered with the runtime when the class loads. zzg answers the runtime's numbered
 * requests with a flag byte, the field schema, a new instance, a builder or that shared default
 * instance.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class BarcodeProtoMessage extends zzeh implements zzfn {

    private static final BarcodeProtoMessage DEFAULT_INSTANCE;
    private zzeo entries = zzeh.zzP();
    private zzeo labels = zzeh.zzP();

    static {
        BarcodeProtoMessage defaultInstance = new BarcodeProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        zzeh.zzV(BarcodeProtoMessage.class, defaultInstance);
    }

    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        // Request codes start at 1, so i - 1 maps them onto the cases; any code outside 1 to 6
        // returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return zzeh.zzS(DEFAULT_INSTANCE,"", new Object[]{"", BarcodeProtoEntry.class, "", BarcodeProtoEntry.class});
            case 3:
                return new BarcodeProtoMessage();
            case 4:
                return new BarcodeProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
