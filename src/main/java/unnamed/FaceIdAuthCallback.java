package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.syneto.diagnosticsservice.ui.FaceIdTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import dev.skomlach.biometric.compat.AuthenticationFailureReason;
import dev.skomlach.biometric.compat.AuthenticationResult;
import dev.skomlach.biometric.compat.BiometricPromptCompat;

import java.util.Set;

/**
 * Outcome of the face prompt: a recognised face passes the face id test case, a failure fails it
 * with an authentication issue. A cancelled prompt ends nothing: it opens again on the next resume,
 * and the fail button stays.
 */
public final class FaceIdAuthCallback extends BiometricPromptCompat.AuthenticationCallback {
    public final FaceIdTestActivity activity;
    public final FaceIdTestActivity context;

    public FaceIdAuthCallback(FaceIdTestActivity activity, FaceIdTestActivity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onSucceeded(Set<AuthenticationResult> confirmed) {
        Logger2.debug(activity.logTag4, "onSucceeded()", "Face recognised.");
        finish(TestCaseResult.TCR_PASSED, ResultSource.SERVICE);
    }

    @Override
    public final void onFailed(AuthenticationFailureReason reason, CharSequence dialogDescription) {
        Logger2.debug(activity.logTag4, "onFailed()", "reason = " + reason);
        if (!activity.finishRequested) {
            activity.createIssue(ErrorCode.TI_BIOMETRIC_AUTHENTICATION_FAILED, Severity.MAJOR, null);
        }
        finish(TestCaseResult.TCR_FAILURE, reason == null ? ResultSource.USER : ResultSource.SERVICE);
    }

    /** Shows the result icon and ends the test case; only the first outcome counts. */
    public final void finish(TestCaseResult result, ResultSource source) {
        if (activity.finishRequested) {
            return;
        }
        activity.finishRequested = true;
        boolean passed = result == TestCaseResult.TCR_PASSED;
        activity.findViewById(R.id.test_case_progress_bar).setVisibility(View.INVISIBLE);
        ImageView resultView = activity.findViewById(R.id.test_case_result_image_view);
        resultView.setVisibility(View.VISIBLE);
        resultView.setImageResource(passed ? R.drawable.ic_done : R.drawable.ic_close);
        resultView.setColorFilter(activity.getColor(passed
                ? R.color.dgslibrary_test_result_passed : R.color.dgslibrary_test_result_failed));
        activity.finishTestCase2(result, activity.getString(passed
                ? R.string.test_case_result_general_TCR_PASSED
                : R.string.test_case_result_general_TCR_FAILURE, activity.testCaseName), source);
    }
}
