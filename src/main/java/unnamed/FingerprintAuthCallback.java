/*
 * Drives a fingerprint test by turning FingerprintManager authentication callbacks into updates on
 * a FingerprintTestActivity: on-screen instructions, progress, issue reports and the final result.
 * startAuth starts authentication with the activity's crypto object and cancellation signal and
 * with this callback, and the framework then calls the four handlers. The activity's testFinished
 * flag is shared state. An error, a success or a failure outside fingerprintTest mode sets it
 * before reporting, and the handlers that report check it first, so only the first terminal
 * callback produces a result.
 */
package unnamed;

import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import com.syneto.diagnosticsservice.ui.FingerprintTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

    /**
     * Receives every update; its flags carry the test state from one callback to the next.
     */
    public final FingerprintTestActivity activity;

    public FingerprintAuthCallback(FingerprintTestActivity fingerprintTestActivity) {
        this.activity = fingerprintTestActivity;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence charSequence) {
        super.onAuthenticationError(errorCode, charSequence);
        // Every error is logged before any filtering, including the cancels that are ignored
        // below.
        Logger2.debug(
                activity.logTag5,
                "onAuthenticationError()",
                (new StringBuilder())
                        .append("Authentication error: ")
                        .append(charSequence)
                        .toString());
        // A cancel (code 5) while the activity is paused is dropped entirely, so pausing does not
        // fail the test; a cancel while running is reported like other errors.
        if (!activity.paused || errorCode != 5) {
            // Codes 1 and 1012 do not finish the test: the activity shows the verify instructions
            // and action and clears testStarted, and no issue or result is produced.
            if (errorCode == 1 || errorCode == 1012) {
                Logger2.debug(
                        activity.logTag5,
                        "onResume()",
                        "Test can't be started since biometric verification disabled.");
                activity.setTestCaseInstructions2(
                        activity.getString(R.string.tc_fingerprint_verify_instructions));
                activity.setProgressVisibility(View.VISIBLE);
                View view = activity.progressBar;
                view.setVisibility(View.GONE);
                activity.showInstructions(activity.getString(R.string.tc_fingerprint_verify_action));
                activity.testStarted = false;
                return;
            } else if (!activity.testFinished) {
                activity.testFinished = true;
                // The framework's error text becomes the instructions, so the user sees why the
                // test ended.
                activity.setTestCaseInstructions2(
                        charSequence.toString());
                activity.setProgressVisibility(View.VISIBLE);

                // The attachment carries the raw code and message; if a put throws, the attachment
                // is built from whatever was already added.
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("error_code", errorCode);
                    jSONObject.put("description", charSequence);
                } catch (JSONException unused) {
                }
                TestCaseData createFromJson =
                        AttachmentFactory.createFromJson(
                                ResultType.RESULT_JSON,
                                jSONObject);

                // Each listed code logs its framework name and files an issue with its own
                // severity: MEDIUM for hardware, processing, vendor and missing-hardware errors;
                // INFORMATIVE for timeout, no space, cancel, lockout, user cancel and no enrolled
                // fingerprints; MAJOR for permanent lockout. A code not listed files no issue. For
                // example, code 7 on an unfinished test files TI_BIOMETRIC_AUTHENTICATION_LOCKOUT
                // at INFORMATIVE and then shows TCR_FAILURE.
                switch (errorCode) {
                    case 1:
                        Logger2.error(
                                this.activity.logTag5,
                                "onAuthenticationError()",
                                "errorCode = FINGERPRINT_ERROR_HW_UNAVAILABLE");
                        activity.createIssue(
                                ErrorCode.TI_BIOMETRIC_AUTHENTICATION_HW_UNAVAILABLE,
                                Severity.MEDIUM,
                                createFromJson);
                        break;
                    case 2:
                        Logger2.error(
                                this.activity.logTag5,
                                "onAuthenticationError()",
                                "errorCode = FINGERPRINT_ERROR_UNABLE_TO_PROCESS");
                        activity.createIssue(
                                ErrorCode.TI_BIOMETRIC_AUTHENTICATION_UNABLE_TO_PROCESS,
                                Severity.MEDIUM,
                                createFromJson);
                        break;
                    case 3:
                        Logger2.error(
                                this.activity.logTag5,
                                "onAuthenticationError()",
                                "errorCode = FINGERPRINT_ERROR_TIMEOUT");
                        activity.createIssue(
                                ErrorCode.TI_BIOMETRIC_AUTHENTICATION_TIMEOUT,
                                Severity.INFORMATIVE,
                                createFromJson);
                        break;
                    case 4:
                        Logger2.error(
                                this.activity.logTag5,
                                "onAuthenticationError()",
                                "errorCode = FINGERPRINT_ERROR_NO_SPACE");
                        activity.createIssue(
                                ErrorCode.TI_BIOMETRIC_AUTHENTICATION_NO_SPACE,
                                Severity.INFORMATIVE,
                                createFromJson);
                        break;
                    case 5:
                        Logger2.error(
                                this.activity.logTag5,
                                "onAuthenticationError()",
                                "errorCode = FINGERPRINT_ERROR_CANCELED");
                        activity.createIssue(
                                ErrorCode.TI_BIOMETRIC_AUTHENTICATION_CANCELED,
                                Severity.INFORMATIVE,
                                createFromJson);
                        break;
                    case 7:
                        Logger2.error(
                                this.activity.logTag5,
                                "onAuthenticationError()",
                                "errorCode = FINGERPRINT_ERROR_LOCKOUT");
                        activity.createIssue(
                                ErrorCode.TI_BIOMETRIC_AUTHENTICATION_LOCKOUT,
                                Severity.INFORMATIVE,
                                createFromJson);
                        break;
                    case 8:
                        Logger2.error(
                                this.activity.logTag5,
                                "onAuthenticationError()",
                                "errorCode = FINGERPRINT_ERROR_VENDOR");
                        activity.createIssue(
                                ErrorCode.TI_BIOMETRIC_AUTHENTICATION_VENDOR_ERROR,
                                Severity.MEDIUM,
                                createFromJson);
                        break;
                    case 9:
                        Logger2.error(
                                this.activity.logTag5,
                                "onAuthenticationError()",
                                "errorCode = FINGERPRINT_ERROR_LOCKOUT_PERMANENT");
                        activity.createIssue(
                                ErrorCode.TI_BIOMETRIC_AUTHENTICATION_LOCKOUT_PERMANENT,
                                Severity.MAJOR,
                                createFromJson);
                        break;
                    case 10:
                        Logger2.error(
                                this.activity.logTag5,
                                "onAuthenticationError()",
                                "errorCode = FINGERPRINT_ERROR_USER_CANCELED");
                        activity.createIssue(
                                ErrorCode.TI_BIOMETRIC_AUTHENTICATION_CANCELED_BY_USER,
                                Severity.INFORMATIVE,
                                createFromJson);
                        break;
                    case 11:
                        Logger2.error(
                                this.activity.logTag5,
                                "onAuthenticationError()",
                                "errorCode = FINGERPRINT_ERROR_NO_FINGERPRINTS");
                        activity.createIssue(
                                ErrorCode.TI_BIOMETRIC_AUTHENTICATION_NO_FINGERPRINTS,
                                Severity.INFORMATIVE,
                                createFromJson);
                        break;
                    case 12:
                        Logger2.error(
                                this.activity.logTag5,
                                "onAuthenticationError()",
                                "errorCode = FINGERPRINT_ERROR_HW_NOT_PRESENT");
                        activity.createIssue(
                                ErrorCode.TI_BIOMETRIC_AUTHENTICATION_HW_NOT_PRESENT,
                                Severity.MEDIUM,
                                createFromJson);
                        break;
                }
                // Runs for every unfinished error, whether or not an issue was filed, so this
                // branch always ends the test as a failure from SERVICE.
                activity.showResult(
                        TestCaseResult.TCR_FAILURE, ResultSource.SERVICE);
            }
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        Logger2.debug(
                activity.logTag5, "onAuthenticationFailed()", "Authentication failed!");
        // A rejected finger is handled only while the test is still open.
        if (!activity.testFinished) {
            FingerprintTestActivity fingerprintActivity = activity;
            // Without fingerprintTest, a finger the sensor read but did not recognise still ends
            // the test with fingerprintMatched set. With it, the user is told the attempt failed
            // and testFinished stays false, so another attempt can follow.
            if (!fingerprintActivity.fingerprintTest) {
                fingerprintActivity.testFinished = true;
                fingerprintActivity.fingerprintMatched = true;
                fingerprintActivity.checkResult();
            } else {
                activity.setTestCaseInstructions2(activity.getString(R.string.tc_fingerprint_auth_failed));
                activity.setProgressVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onAuthenticationHelp(int helpCode, CharSequence charSequence) {
        super.onAuthenticationHelp(helpCode, charSequence);
        // The numeric code goes to one labeled log line and the text to a second.
        DebugLog.logLabeled(
                helpCode,
                "ID: ",
                this.activity.logTag5,
                "onAuthenticationHelp()");
        Logger2.debug(
                this.activity.logTag5,
                "onAuthenticationHelp()",
                (new StringBuilder()).append("Authentication help: ").append(charSequence).toString());
        // Empty help messages are skipped so that they do not blank out the current instructions.
        if (!activity.testFinished && charSequence.toString().length() > 0) {
            activity.setTestCaseInstructions2(
                    charSequence.toString());
            activity.setProgressVisibility(View.VISIBLE);
            // retryCount is overwritten with the latest help code rather than incremented.
            activity.retryCount = helpCode;
        }
    }

    @Override
    public final void onAuthenticationSucceeded(
            FingerprintManager.AuthenticationResult authenticationResult) {
        super.onAuthenticationSucceeded(authenticationResult);
        Logger2.debug(
                activity.logTag5, "onAuthenticationSucceeded()", "Authentication succeeded!");
        // Success sets all three flags and calls checkResult, but only if no earlier callback has
        // already finished the test.
        if (!activity.testFinished) {
            activity.testFinished = true;
            activity.chipsetMatched = true;
            activity.fingerprintMatched = true;
            activity.checkResult();
        }
    }

    /**
     * Starts authentication with no flags and no handler, with authCallback receiving the events.
     * A SecurityException from the framework becomes a MAJOR TI_OPERATING_SYSTEM_API_ERROR issue,
     * is logged, and is shown as a failed test.
     */
    public static final void startAuth(FingerprintTestActivity fingerprint_activity, FingerprintAuthCallback authCallback) {
        try {
            FingerprintManager fingerprintManager = fingerprint_activity.fingerprintManager;

            fingerprintManager.authenticate(
                    fingerprint_activity.cryptoObject,
                    fingerprint_activity.cancellationSignal,
                    0,
                    authCallback,
                    null);
        } catch (SecurityException e) {
            // exceptionToResult packs the exception into the attachment that goes with the issue.
            TestCaseData createFromJson = TestBaseActivity.exceptionToResult(e);
            fingerprint_activity.createIssue(
                    ErrorCode.TI_OPERATING_SYSTEM_API_ERROR,
                    Severity.MAJOR,
                    createFromJson);
            Logger2.error(
                    fingerprint_activity.logTag5,
                    "startAuth()",
                    (new StringBuilder())
                            .append("TI_OPERATING_SYSTEM_API_ERROR, SecurityException = ")
                            .append(e)
                            .toString());
            fingerprint_activity.showResult(
                    TestCaseResult.TCR_FAILURE,
                    ResultSource.SERVICE);
        }
    }
}
