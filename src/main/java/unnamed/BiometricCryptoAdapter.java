/*
 * Converts an IdentityCredential into the BiometricPrompt.CryptoObject that wraps it and reads it
 * back out, so a credential can pass through a biometric prompt.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;
import android.security.identity.IdentityCredential;

public abstract class BiometricCryptoAdapter {

  public static BiometricPrompt.CryptoObject wrap(IdentityCredential value) {
    return new BiometricPrompt.CryptoObject(value);
  }

  public static IdentityCredential unwrap(BiometricPrompt.CryptoObject value) {
    return value.getIdentityCredential();
  }
}
