/*
 * Runs the face test through the biometric compat library. onCreate builds a face-only
 * BiometricAuthRequest and posts a FaceIdRunnable with selector 0. Each onResume posts a
 * FaceIdRunnable with selector 1 and then starts a new prompt through authenticate, whose outcome
 * goes to a FaceIdAuthCallback. authRequest must already be set by onCreate, because authenticate
 * passes it through Objects.requireNonNull, which throws a NullPointerException when it is null.
 */
package com.syneto.diagnosticsservice.ui;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.syneto.piceaconnector.enterprise.R;

import dev.skomlach.biometric.compat.BiometricApi;
import dev.skomlach.biometric.compat.BiometricAuthRequest;
import dev.skomlach.biometric.compat.BiometricConfirmation;
import dev.skomlach.biometric.compat.BiometricPromptCompat;
import dev.skomlach.biometric.compat.BiometricType;

import java.util.Objects;

import unnamed.Logger2;
import unnamed.FaceIdRunnable;
import unnamed.TestBaseActivity;
import unnamed.FaceIdAuthCallback;

/**
 * The FaceIdTestActivity initializes and runs the face id test.
 */
public final class FaceIdTestActivity extends TestBaseActivity {

  public static final int initialValue = 0;

  public BiometricAuthRequest authRequest;
  public final String logTag4 = "FaceIdTestActivity";
  public ProgressBar progressBar;
  public FaceIdTestActivity hostActivity;

  /**
   * Authenticate the user with the Face ID.
   *
   * @param context the activity that shows the prompt
   */
  public final void authenticate(FaceIdTestActivity context) {
    // Device-credential fallback is allowed, so the prompt can be confirmed without a face.
    BiometricPromptCompat biometricPromptCompat = new BiometricPromptCompat.Builder(Objects.requireNonNull(authRequest), context)
        .setTitle("Face ID test")
        .setDescription("Face ID is used to check that the Face ID is working.")
        .setNegativeButtonText(R.string.action_cancel)
        .setDeviceCredentialFallbackAllowed(true)
        .build();
    // The callback receives both this activity and the context argument; onResume passes the same
    // instance for both.
    biometricPromptCompat.authenticate(new FaceIdAuthCallback(this, context));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    if (closingRestore) return;
    Logger2.debug(logTag4, "onCreate()", "Setting up the UI.");
    // onResume reads this self-reference and passes it to authenticate.
    this.hostActivity = this;
    logSuffix = logTag4;

    // The library picks the API (AUTO) and restricts authentication to face; confirmation is ANY.
    authRequest = new BiometricAuthRequest(BiometricApi.AUTO, BiometricType.BIOMETRIC_FACE, BiometricConfirmation.ANY);

    runOnUiThread(new FaceIdRunnable(this, initialValue));
  }

  @Override
  public final void onResume() {

    super.onResume();
    Logger2.debug(logTag4, "onResume()", "Setting up the instructions.");
    // Because this runs on every resume, returning to the activity shows the instructions again
    // and opens a fresh prompt.
    runOnUiThread(new FaceIdRunnable(this, initialValue + 1));

    // Start the authentication as soon as the activity is resumed.
    FaceIdTestActivity host = hostActivity;
    authenticate(host);
  }
}
