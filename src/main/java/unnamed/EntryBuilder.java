/*
 * Builder that appends entries to the EntryList held in the inherited zza field: addEntry calls
 * zzm(), then passes the Entry built by the given MessageBuilder to EntryList.b.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class EntryBuilder extends zzeb implements zzfn {
    public EntryBuilder(zzeh defaultInstance) {
        super(defaultInstance);
    }

    public final void addEntry(MessageBuilder messageBuilder) {
        zzm();
        EntryList.b((EntryList) this.zza, (Entry) messageBuilder.zzj());
    }
}
