/*
 * Base callback for a biometric prompt: all three handlers do nothing, so a subclass overrides
 * only the outcomes it needs.
 */
package unnamed;

import androidx.biometric.BiometricPrompt.AuthenticationResult;

public abstract class AuthenticationCallback
{
    public void onAuthenticationError(final int errCode, final CharSequence errString)
    {
    }

    public void onAuthenticationFailed()
    {
    }

    public void onAuthenticationSucceeded(final AuthenticationResult context)
    {
    }
}
