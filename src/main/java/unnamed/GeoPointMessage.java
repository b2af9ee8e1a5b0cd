/*
 * Message type holding a latitude and a longitude as doubles. A single shared default instance is
 * registered with the zzeh base class when the class loads. zzg selects an operation by its
 * integer argument.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class GeoPointMessage extends zzeh implements zzfn {
    private static final GeoPointMessage DEFAULT_INSTANCE;
    private int bitField0;
    private double latitude_;
    private double longitude_;
    /**
     * Starts at 2; the default branch of zzg overwrites it with 0 or 1.
     */
    private byte memoizedIsInitialized = 2;

    static {
        GeoPointMessage zza = new GeoPointMessage();
        DEFAULT_INSTANCE = zza;
        zzeh.zzV(GeoPointMessage.class, zza);
    }

    public static GeoPointMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final double getLatitude() {
        return this.latitude_;
    }

    public final double getLongitude() {
        return this.longitude_;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh
    public final Object zzg(int i, Object obj, Object obj2) {
        // The switch is on i - 1, so i = 1 returns the memoized byte, i = 4 a new instance and i =
        // 6 the default instance. i = 2 and every value outside 1 and 3 to 6 reach the default
        // branch, which stores 0 when obj is null and 1 otherwise, and returns null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                Object[] objArr = {"", "", ""};
                return zzeh.zzS(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new GeoPointMessage();
            case 4:
                return new ProtoInfoWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                this.memoizedIsInitialized = obj == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
