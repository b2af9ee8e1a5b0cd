package unnamed;

import android.content.Context;

import com.syneto.piceaconnector.enterprise.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A callback that takes one result, chosen by kind. Kind 7 is the network test's answer to
 * BaseTestCase.testConnectionToUrl: true (the internet answered) passes the test; false fails it
 * with the issue TI_NETWORK_UNREACHABLE.
 */
public final class ContinuationResult implements Function1<Object, Object> {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ContinuationResult(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object invoke(Object value) {
        if (this.kind != 7) {
            throw new IllegalStateException("ContinuationResult kind " + this.kind + " is not written");
        }
        BaseTestCase testCase = (BaseTestCase) this.target;
        Context context = (Context) this.argument;
        if (Boolean.TRUE.equals(value)) {
            String message = context.getString(R.string.test_case_result_general_TCR_PASSED, testCase.argument);
            testCase.testCaseFinished2(TestCaseResult.TCR_PASSED, message, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
        } else {
            testCase.addMeasurement(ErrorCode.TI_NETWORK_UNREACHABLE, Severity.MAJOR, null);
            String message = context.getString(R.string.test_case_result_general_TCR_FAILURE, testCase.argument);
            testCase.testCaseFinished2(TestCaseResult.TCR_FAILURE, message, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
        }
        return Unit.INSTANCE;
    }
}
