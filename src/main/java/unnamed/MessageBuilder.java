/*
 * Builder for an Entry message with four setters for scale, offset, color and mode. Each setter
 * calls zzm() before writing and then passes the zza message to the matching static Entry setter.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class MessageBuilder extends zzeb implements zzfn {

    public final void setScale(float f) {
        zzm();
        Entry.setScale((Entry) zza, f);
    }

    public final void setOffset(float f) {
        zzm();
        Entry.setOffset((Entry) zza, f);
    }

    public final void setColor(int i) {
        zzm();
        Entry.setColor((Entry) zza, i);
    }

    public final void setMode(int i) {
        zzm();
        Entry.setMode((Entry) zza, i);
    }

    public MessageBuilder(zzeh zzehVar) {
        super(zzehVar);
    }
}
