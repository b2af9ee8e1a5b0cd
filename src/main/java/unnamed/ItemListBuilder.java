/*
 * Builder for ItemList2 whose setItem places a SettingsMessage at index i2 of the list being
 * built.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ItemListBuilder extends zzeb implements zzfn {
    public final void setItem(int i2, SettingsMessage settingsMessage) {
        // zzm() is called before every write into the ItemList2 held in zza.
        zzm();
        ItemList2.setItemInternal((ItemList2) this.zza, i2, settingsMessage);
    }

    public ItemListBuilder(zzeh zzehVar) {
        super(zzehVar);
    }
}
