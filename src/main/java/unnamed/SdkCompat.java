/*
 * Static single-call wrappers over Android platform APIs that exist only on newer releases. They
 * cover SDK extension version lookups, window contexts of the application window type, biometric
 * prompts limited to strong biometrics, and keystore keys whose authentication stays valid a very
 * long time. None of them checks Build.VERSION, so callers must guard each call by API level
 * before using it.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.WindowManager;

public abstract class SdkCompat {

   public static int getExtensionVersionR() {
      // Asks SdkExtensions for the extension version of the S SDK level.
      return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S);
   }

   public static Context createWindowContext(Context context) {
      // The second argument is the options Bundle, and null passes none.
      return context.createWindowContext(WindowManager.LayoutParams.TYPE_APPLICATION, null);
   }

   public static Context createWindowContextFromWrapper(ContextWrapper wrapper) {
      return wrapper.createWindowContext(WindowManager.LayoutParams.TYPE_APPLICATION, null);
   }

   public static void allowStrongAuthenticators(BiometricPrompt.Builder builder) {
      builder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG);
   }

   public static void setUnlockValidityForever(KeyGenParameterSpec.Builder builder) {
      // The first argument is a timeout in seconds, so Integer.MAX_VALUE keeps one authentication
      // valid for about 68 years. Either a strong biometric or the device credential satisfies it.
      builder.setUserAuthenticationParameters(Integer.MAX_VALUE, KeyProperties.AUTH_BIOMETRIC_STRONG | KeyProperties.AUTH_DEVICE_CREDENTIAL);
   }

   public static int getExtensionVersionNext() {
      // Reports the extension version for the AD_SERVICES extension.
      return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
   }
}
