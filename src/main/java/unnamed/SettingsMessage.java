/*
 * A generated message holding two int values, whose presence is tracked in the bitmask zzd. The
 * static setters set a bit and store the value. zzg answers, by request code, for the
 * initialization state, the schema, new instances, builders and the default instance.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class SettingsMessage extends zzeh implements zzfn {
   private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();
   private int zzd;
   private int zze;
   private int zzf;
   private byte memoizedIsInitialized = 2;

   static {
      zzeh.zzV(SettingsMessage.class, DEFAULT_INSTANCE);
   }

   public static BarcodeOptionsBuilder newBuilder() {
      return (BarcodeOptionsBuilder)DEFAULT_INSTANCE.zzG();
   }

   public static void setFirstValue(int instance, SettingsMessage input) {
      // Bit 1 marks the first value as set and bit 2 the second. Example: setting both leaves zzd
      // at 3.
      input.zzd |= 1;
      input.zze = instance;
   }

   public static void setSecondValue(int instance, SettingsMessage input) {
      input.zzd |= 2;
      input.zzf = instance;
   }

   public final int getFirstValue() {
      return this.zze;
   }

   public final int getSecondValue() {
      return this.zzf;
   }

   @Override
   public final Object zzg(int accessFlags, Object settings, Object defaultSettings) {
      // Request codes are shifted down by one, so code 1 reads the cached state. Code 2 and any
      // unlisted code store 1 or 0, depending on whether settings is non-null.
      switch (accessFlags - 1) {
         case 0:
            return this.memoizedIsInitialized;
         case 2: {
            Object[] objects = new Object[]{"", "", ""};
            return zzeh.zzS(DEFAULT_INSTANCE, "", objects);
         }
         case 3:
            return new SettingsMessage();
         case 4:
            return new BarcodeOptionsBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            byte bl;

            if (settings == null) {
               bl = 0;
            } else {
               bl = 1;
            }

            this.memoizedIsInitialized = bl;
            return null;
      }
   }
}
