package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.biometrics.BiometricPrompt;
import android.os.ext.SdkExtensions;
import android.security.keystore.KeyGenParameterSpec;

/**
 * Each method calls a platform API that is missing on older releases, so callers must check the
 * SDK level first.
 */
public abstract class SdkCompat {

   public static int getExtensionVersionR() {
      return SdkExtensions.getExtensionVersion(31);
   }

   public static Context createWindowContext(Context context) {
      return context.createWindowContext(2, null);
   }

   public static Context createWindowContextFromWrapper(ContextWrapper wrapper) {
      return wrapper.createWindowContext(2, null);
   }

   public static void allowStrongAuthenticators(BiometricPrompt.Builder builder) {
      builder.setAllowedAuthenticators(15);
   }

   public static void setUnlockValidityForever(KeyGenParameterSpec.Builder builder) {
      // The validity duration is the largest int value.
      builder.setUserAuthenticationParameters(Integer.MAX_VALUE, 3);
   }

   public static int getExtensionVersionNext() {
      return SdkExtensions.getExtensionVersion(1000000);
   }
}
