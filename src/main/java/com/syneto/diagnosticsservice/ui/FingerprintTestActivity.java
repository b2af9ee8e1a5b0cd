/*
 * Runs the fingerprint test and a chipset variant of it, with the mode chosen in onCreate from the
 * test case type. onCreate gets the FingerprintManager and reports a failure at once if it is
 * missing. onResume asks for enrollment when no fingerprints exist. On the first start, onResume
 * creates an AES key in the Android key store, wraps a cipher in a CryptoObject and schedules
 * authentication 100 ms later. After a pause, it only schedules authentication again with a new
 * CancellationSignal. The main-thread handler field, the cancellation signal and the started flag
 * are shared across these steps. onPause clears the handler and cancels the signal. checkResult
 * turns the match flags into a result, and showResult displays it and hands off after one second.
 */
package com.syneto.diagnosticsservice.ui;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syneto.piceaconnector.enterprise.R;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import unnamed.ErrorCode;
import unnamed.Severity;
import unnamed.ResultSource;
import unnamed.DispatchRunnable;
import unnamed.TaskRunnable;
import unnamed.Logger2;
import unnamed.DispatchRunnable2;
import unnamed.TestBaseActivity;
import unnamed.FingerprintAuthCallback;
import unnamed.TestCaseData;
import unnamed.TestCaseType;
import unnamed.TestCaseResult;

/**
 * The FingerprintTestActivity initializes and runs the fingerprint test.
 */
public final class FingerprintTestActivity extends TestBaseActivity {
	public static final int initialValue = 0;
	public final String logTag5 = "FingerprintTestActivity";
	/**
	 * onResume reaches the cancellation signal and handler through this callback's activity field.
	 */
	public final FingerprintAuthCallback authCallback = new FingerprintAuthCallback(this);
	public ProgressBar progressBar;
	public KeyStore keyStore;
	public FingerprintManager fingerprintManager;
	public FingerprintManager.CryptoObject cryptoObject;
	public CancellationSignal cancellationSignal;
	public boolean testStarted;
	/**
	 * True only for TC_FINGERPRINT; it decides which match flag checkResult requires and which
	 * instructions are shown.
	 */
	public boolean fingerprintTest = true;
	/**
	 * Required for a pass when fingerprintTest is true.
	 */
	public boolean chipsetMatched;
	/**
	 * Required for a pass when fingerprintTest is false.
	 */
	public boolean fingerprintMatched;
	public int retryCount;
	public boolean paused;
	/** Set by the first authentication outcome; later callbacks of the attempt are ignored. */
	public boolean testFinished;
	/**
	 * Main-looper handler used to schedule authentication; onPause and onResume clear its whole
	 * queue, so a start scheduled before a pause is dropped.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Generates a key using the key generator and stores it using the key store.
	 *
	 * @throws Exception if the key could not be generated
	 */
	public final void generateKey() throws Exception {
		// Sets the keyStore field that generateCipher reads, so this method must run first.
		try {
			// Obtain a reference to the AndroidKeyStore.
			keyStore = KeyStore.getInstance("AndroidKeyStore");
			// Create the key generator.
			KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
			// Create the key that authorizes each use individually.
			keyStore.load(null);
			keyGenerator.init(
					new KeyGenParameterSpec.Builder("piceatest_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
							.setBlockModes(KeyProperties.BLOCK_MODE_CBC).setUserAuthenticationRequired(true)
							.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build());
			keyGenerator.generateKey();
		} catch (KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException | CertificateException | IOException exception) {
			Logger2.error(logTag5, "generateKey()", "Exception = " + exception);
			exception.printStackTrace();
			// Each checked failure is wrapped in a plain Exception, so onResume can handle all of
			// them in one catch.
			throw new Exception(exception);
		}
	}

	/**
	 * Generates a CipherObject using the key and key store.
	 *
	 * @return The CipherObject
	 * @throws Exception if the cipher could not be created
	 */
	public final Cipher generateCipher() throws Exception {
		try {
			// The transformation must name the same algorithm, block mode and padding as the key
			// spec in generateKey, otherwise init rejects the key.
			Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
					+ KeyProperties.BLOCK_MODE_CBC + "/"
					+ KeyProperties.ENCRYPTION_PADDING_PKCS7);
			// Reads the key by the same alias used in generateKey; the cast assumes the entry is a
			// SecretKey.
			SecretKey key = (SecretKey) keyStore.getKey("piceatest_key", null);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return cipher;
		} catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | UnrecoverableKeyException | KeyStoreException exception) {
			Logger2.error(logTag5, "generateCipher()", "Exception = " + exception);
			exception.printStackTrace();
			throw new Exception(exception);
		}
	}

	/**
	 * Displays the test result.
	 *
	 * @param result      The test case result
	 * @param resultCause The cause of the test case result
	 */
	public final void showResult(TestCaseResult result, ResultSource resultCause) {
		// Assumes progressBar has been assigned; it is read here without a null check.
		progressBar.setVisibility(View.INVISIBLE);
		ImageView imageView = findViewById(R.id.test_case_result_image_view);

		// The icon and color are chosen by the ordinal of the result.
		switch (result.ordinal()) {
			case 1:
				imageView.setImageResource(R.drawable.ic_done);
				break;
			case 2:
				imageView.setImageResource(R.drawable.ic_close);
				break;
			case 3:
			case 9:
				imageView.setImageResource(R.drawable.ic_priority_high);
				break;
			case 4:
				imageView.setImageResource(R.drawable.ic_cancel);
				break;
			case 8:
				imageView.setImageResource(R.drawable.ic_not_supported_by_device);
				break;
			case 6:
				imageView.setImageResource(R.drawable.ic_warning);
				break;
			default:
				imageView.setImageResource(R.drawable.ic_help);
		}

		switch (result.ordinal()) {
			case 1:
				imageView.setColorFilter(getColor(R.color.dgslibrary_test_result_passed));
				break;
			case 2:
				imageView.setColorFilter(getColor(R.color.dgslibrary_test_result_failed));
				break;
			case 3:
			case 9:
				imageView.setColorFilter(getColor(R.color.dgslibrary_test_result_skipped));
				break;
			case 4:
				imageView.setColorFilter(getColor(R.color.dgslibrary_test_result_canceled));
				break;
			case 6:
				imageView.setColorFilter(getColor(R.color.dgslibrary_test_result_warning));
				break;
			case 8:
				imageView.setColorFilter(getColor(R.color.dgslibrary_test_result_not_supported_by_the_device));
				break;
			default:
				imageView.setColorFilter(getColor(R.color.dgslibrary_test_result_not_implemented));
		}
		// A new local Handler is used, not the handler field, so clearing the field's queue in
		// onPause or onResume does not remove this post; DispatchRunnable2 runs one second after
		// the icon is shown.
		Handler handler = new Handler(Looper.getMainLooper());
		DispatchRunnable2 runnable;
		DispatchRunnable2 task = new DispatchRunnable2(result, this, resultCause, 28);
		runnable = task;
		handler.postDelayed(runnable, 1000L);

	}

	/**
	 * Checks if the authentication succeeded and shows the result.
	 */
	public final void checkResult() {
		boolean pass;
		// Example: a fingerprint test passes when chipsetMatched is true even if
		// fingerprintMatched is false, while the chipset variant passes only on
		// fingerprintMatched.
		if (fingerprintTest && chipsetMatched || !fingerprintTest && fingerprintMatched) {
			pass = true;
		} else {
			pass = false;
		}
		if (pass) {
			showResult(TestCaseResult.TCR_PASSED, ResultSource.SERVICE);
		} else {
			Logger2.debug(logTag5, "checkResult()", "TI_BIOMETRIC_AUTHENTICATION_FAILED");
			// The issue is created before the failure is shown.
			createIssue(ErrorCode.TI_BIOMETRIC_AUTHENTICATION_FAILED, Severity.MAJOR, null);
			showResult(TestCaseResult.TCR_FAILURE, ResultSource.SERVICE);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (closingRestore) return;
		this.setLogSuffix(logTag5);
		// Any test case type other than TC_FINGERPRINT selects the chipset variant.
		fingerprintTest = testCase == TestCaseType.TC_FINGERPRINT;
		Logger2.debug(logTag5, "onCreate()", "Setting up UI, SUCCESSFUL_AUTHENTICATION_REQUIRED = " + fingerprintTest);

		runOnUiThread(new DispatchRunnable(this, 10));
		fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
		// After this early return, fingerprintManager stays null, so onResume exits at its first
		// check.
		if (fingerprintManager == null) {
			Logger2.debug(logTag5, "onCreate()", "mFingerprintManager = null, TI_OPERATING_SYSTEM_API_ERROR, Could not initialize FingerprintManager class.");
			TestCaseData testCaseData = TestBaseActivity.instanceToResult(FingerprintManager.class, "Could not initialize FingerprintManager class.");
			createIssue(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MAJOR, testCaseData);
			showResult(TestCaseResult.TCR_FAILURE, ResultSource.SERVICE);
			return;
		}
	}

	@Override
	public final void onPause() {

		super.onPause();
		// The signal is cancelled and cleared, so the next resume always creates a new one.
		paused = true;
		handler.removeCallbacksAndMessages(null);
		if (cancellationSignal != null) {
			cancellationSignal.cancel();
			cancellationSignal = null;
		}
	}

	@Override
	public final void onResume() {

		super.onResume();
		handler.removeCallbacksAndMessages(null);
		paused = false;
		// Without a fingerprint service, onCreate has already reported the failure.
		if (fingerprintManager == null) {
			return;
		}

		// testStarted is reset, so once the user has enrolled a fingerprint, the next resume goes
		// through the full key and cipher start below.
		if (fingerprintManager != null && !fingerprintManager.hasEnrolledFingerprints()) {
			Logger2.debug(logTag5, "onResume()", "Test can't be started since no fingerprints are enrolled for authentication.");
			setTestCaseInstructions2(getString(R.string.tc_fingerprint_enroll_instructions));
			setProgressVisibility(0);
			progressBar.setVisibility(View.GONE);
			showInstructions(getString(R.string.tc_fingerprint_enroll_action));
			testStarted = false;
			return;
		}

		// Resume after a pause: the existing cryptoObject is kept, and only a new signal and a
		// task delayed by 100 ms restart authentication.
		if (testStarted && !finishRequested) {
			Logger2.debug(logTag5, "onResume()", "Starting authentication");
			authCallback.activity.cancellationSignal = new CancellationSignal();
			FingerprintTestActivity activity = authCallback.activity;
			activity.handler.postDelayed(new TaskRunnable(4, activity, authCallback), 100L);
			return;
		}

		// First start: 8 is View.GONE, and the instructions depend on the mode.
		setProgressVisibility(8);
		if (fingerprintTest) {
			showInstructions(getString(R.string.tc_fingerprint_action));
		} else {
			showInstructions(getString(R.string.tc_chipset_fingerprint_action));
		}
		progressBar.setVisibility(View.VISIBLE);

		if (!testStarted && !finishRequested) {
			// Set before the key work, so any later resume takes the restart branch above rather
			// than generating the key again.
			testStarted = true;
			try {
				generateKey();
				Cipher cipher = generateCipher();
				cryptoObject = new FingerprintManager.CryptoObject(cipher);
				authCallback.activity.cancellationSignal = new CancellationSignal();
				FingerprintTestActivity activity = authCallback.activity;
				activity.handler.postDelayed(new TaskRunnable(4, activity, authCallback), 100L);
			} catch (Exception exception) {
				Logger2.error(logTag5, "startTestCase()", "TI_OPERATING_SYSTEM_API_ERROR, Exception: " + exception);
				TestCaseData testCaseData = TestBaseActivity.exceptionToResult(exception);
				createIssue(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MAJOR, testCaseData);
				showResult(TestCaseResult.TCR_FAILURE, ResultSource.SERVICE);
			}
		}
	}
}
