/*
 * Starts a biometric or device-credential prompt through a headless fragment kept in the client
 * fragment manager under a fixed tag. authenticate reuses or adds that fragment and runs its
 * transaction at once. It then stores the prompt info and crypto object on the fragment's view
 * model and picks one path: launch the credential screen, post the prompt after a delay, or show
 * it now. A null manager or a saved state only logs and returns.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.syneto.piceaconnector.enterprise.R;

public final class BiometricAuthenticator {
   public ClientFragmentManager fragmentManager;
   /**
    * Passed to a newly created fragment as its "host_activity" argument; it has no effect when an
    * existing fragment is found by tag.
    */
   public boolean hostActivity;

   public final void authenticate(AuthPromptInfo info, BroadcastHub crypto) {
      FragmentManagerUtils manager = this.fragmentManager;
      if (manager == null) {
         Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
         return;
      }
      if (manager.isStateSaved()) {
         Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
         return;
      }

      // Looking up by tag keeps a single prompt fragment across repeated calls; a reused fragment
      // has its view model fields overwritten below.
      AuthHolder biometricFragment = (AuthHolder)this.fragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment");
      if (biometricFragment == null) {
         boolean hostActivity = this.hostActivity;
         biometricFragment = new AuthHolder();
         Bundle args = new Bundle();
         args.putBoolean("host_activity", hostActivity);
         biometricFragment.setArguments(args);
         ClientFragmentManager clientManager = this.fragmentManager;
         PendingTransaction transaction = new PendingTransaction(clientManager);
         transaction.add(0, biometricFragment, "androidx.biometric.BiometricFragment");
         transaction.commit(true, true);
         FragmentManagerUtils pendingManager = this.fragmentManager;
         // The pending transaction is executed now instead of on a later loop pass, so the
         // getContext and getString calls below act on a fragment that has already been added.
         pendingManager.executePendingActions(true);
         pendingManager.flushPostponed();
      }

      biometricFragment.viewModel.promptInfo = info;
      // authenticators is a bitmask built from the prompt info and crypto object.
      int authenticators = CameraUtils.getAuthenticators(info, crypto);
      int sdkInt = Build.VERSION.SDK_INT;
      // Below API 30, when the mask equals 15 and the caller gave no crypto object, a default one
      // from DeviceUtils is stored instead; otherwise the caller's value, null included, is kept.
      if (sdkInt < 30 && authenticators == 15 && crypto == null) {
         biometricFragment.viewModel.cryptoObject = DeviceUtils.createDefaultCrypto();
      } else {
         biometricFragment.viewModel.cryptoObject = crypto;
      }

      boolean credentialAllowed = biometricFragment.isUserCredentialAllowed();
      AuthViewModel viewModel = biometricFragment.viewModel;
      if (credentialAllowed) {
         viewModel.negativeButtonText = biometricFragment.getString(R.string.confirm_device_credential_password);
      } else {
         viewModel.negativeButtonText = null;
      }

      Context context = biometricFragment.getContext();
      // On API 29, when a device credential is allowed and no biometric hardware is reported, go
      // straight to the device credential.
      if (sdkInt == 29 && credentialAllowed && !biometricFragment.getArguments().getBoolean("has_fingerprint", CompatHelpers.isPackageManagerAvailable(biometricFragment.getContext()))) {
         // Each of the has_fingerprint, has_face and has_iris arguments overrides its
         // package-manager feature check; the face and iris defaults also need a non-null context
         // and package manager.
         BaseBundle arguments = biometricFragment.getArguments();
         Context faceContext = biometricFragment.getContext();
         if (!arguments.getBoolean("has_face",
               sdkInt >= 29 && faceContext != null && faceContext.getPackageManager() != null
               && PackageFeatures.hasFace(faceContext.getPackageManager()))) {
            BaseBundle irisArguments = biometricFragment.getArguments();
            Context irisContext = biometricFragment.getContext();
            if (!irisArguments.getBoolean("has_iris",
                  sdkInt >= 29 && irisContext != null && irisContext.getPackageManager() != null
                  && PackageFeatures.hasIris(irisContext.getPackageManager()))) {
               biometricFragment.viewModel.awaitingResult = true;
               biometricFragment.launchConfirmCredential();
               return;
            }
         }
      }

      // The prompt is shown when device credentials are not allowed, or when canAuthenticate(255)
      // returns 0; every other case falls through to the credential screen below.
      if (!biometricFragment.isUserCredentialAllowed() || new AppDatabase(new TouchHelper(context)).canAuthenticate(255) == 0) {
         if (biometricFragment.viewModel.delayingPrompt) {
            // With delayingPrompt set, ShowPromptRunnable is posted to the fragment's handler 600
            // ms later instead of showing the prompt at once.
            biometricFragment.handler.postDelayed(new ShowPromptRunnable(biometricFragment), 600L);
            return;
         }

         biometricFragment.stInParallel();
         return;
      }

      biometricFragment.viewModel.awaitingResult = true;
      biometricFragment.launchConfirmCredential();
   }
}
