/*
 * Mutable builder over a SettingsMessage held in zza. Each setter calls zzm() first and then
 * passes the int to one of two static SettingsMessage setters that write into that message.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class BarcodeOptionsBuilder extends zzeb implements zzfn {
    public final void enableFlag(int i) {
        // zzm() runs before every write to zza, and both setters keep this order.
        zzm();
        SettingsMessage.setFirstValue(i, (SettingsMessage) this.zza);
    }

    public final void disableFlag(int i) {
        zzm();
        SettingsMessage.setSecondValue(i, (SettingsMessage) this.zza);
    }

    public BarcodeOptionsBuilder(zzeh defaultInstance) {
        super(defaultInstance);
    }
}
