/*
 * Runs one of two OS update checks for an OsUpdateTest as a hand-built coroutine and turns the
 * returned status into a finished test case. invoke builds a fresh instance through create and
 * then drives invokeSuspend on it. invokeSuspend uses label as a two-state machine: at 0 it starts
 * the status call, and if that call suspends it returns COROUTINE_SUSPENDED and is re-entered at 1
 * with the status. Either body then maps the status ordinal to a skipped, warning or passed result
 * and reports it through testCaseFinished2.
 */
package unnamed

import android.content.Context
import com.syneto.piceaconnector.enterprise.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

// One class hosts several suspend bodies; caseIndex selects which one runs. The bodies nothing
// on a job path constructs are kept in ResumableTask2LibraryCopies.kt.
class ResumableTask2 : ContinuationImpl3, Function2<Any?, Any?, Any?> {
    /**
     * Resume point of the state machine: 0 before the status call is started, 1 once it has been
     * started; any other value is rejected in invokeSuspend.
     */
    @JvmField
    var label: Int = 0
    /**
     * 16 selects the security-update body; every other value runs the software-update body.
     */
    @JvmField
    val caseIndex: Int
    /**
     * The OsUpdateTest both bodies query and report to; it is cast back on each use.
     */
    @JvmField
    val capturedValue: Any?

    constructor(obj: Any?, continuation2: Continuation<Any?>?, i: Int) : super(2, continuation2) {
        this.caseIndex = i
        this.capturedValue = obj
    }

    /**
     * Returns a new instance with label 0 and the same captured test, so each run starts fresh;
     * caseIndex 16 is kept, and any other index becomes 17, which still runs the software-update
     * body. The obj argument is ignored.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun create(obj: Any?, completion: Continuation<*>): Continuation<Unit> {
        val capturedValue = this.capturedValue
        val continuation2 = completion as Continuation<Any?>
        when (this.caseIndex) {
            16 -> return ResumableTask2(capturedValue as OsUpdateTest?, continuation2, 16)
            else -> return ResumableTask2(capturedValue as OsUpdateTest?, continuation2, 17)
        }
    }

    /**
     * The scope argument only passes through create, which discards it; the run is started with
     * Result.success(Unit), which the label 0 path accepts.
     */
    public override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o as CoroutineScope?, o1 as Continuation<*>) as ResumableTask2).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(obj: Result<Any?>): Any? {
        when (this.caseIndex) {
            16 -> {
                // Severity, status code and source are the same for every outcome; only the
                // result, message and measurement differ.
                val severity = Severity.INFORMATIVE
                val code = DiagnosticStatus.EDGS_OK
                val category = ResultSource.SERVICE
                val test = this.capturedValue as OsUpdateTest
                val coroutineSuspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                // On resumption this holds the status delivered to the continuation; on the first
                // run it is replaced by the call below.
                var result = obj.getOrNull()
                if (label == 0) {
                    // Rethrows if the coroutine was started with a failed Result.
                    obj.getOrThrow()
                    val config = test.environment
                    // Set before starting the call, so that a later resume of this continuation
                    // enters the label 1 branch instead of starting the call again.
                    this.label = 1
                    // Runs the call with this object as its continuation: a value returned
                    // directly is processed at once, while a suspension returns
                    // COROUTINE_SUSPENDED and invokeSuspend is called again later with the status.
                    result = suspend { test.getSecurityUpdateStatus(config) }.startCoroutineUninterceptedOrReturn(this)
                    if (result === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else if (label == 1) {
                    // A failure delivered on resume propagates from here instead of being cast as
                    // a status.
                    obj.getOrThrow()
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // A value that is not a NetworkAvailability fails this cast with a
                // ClassCastException.
                val status = result as NetworkAvailability
                val appContext: Context = test.context
                val ordinal = status.ordinal
                // Branches on the enum ordinal, so this holds only while NetworkAvailability
                // keeps its declared order: 0 is reported as skipped, 1 as a warning and 2 as
                // passed. Reordering or inserting constants changes the outcome silently, and any
                // ordinal above 2 returns null without finishing the test.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            ConstantHolder.noBranchMatched()
                            return null
                        }
                        // The passed outcome records no measurement, unlike the other two.
                        val testResult = TestCaseResult.TCR_PASSED
                        // The test's argument fills the format placeholder of the localized result
                        // text.
                        val string = appContext.getString(R.string.test_case_result_general_TCR_PASSED, test.argument)
                        test.testCaseFinished2(testResult, string, category, code, "")
                    } else {
                        TestLog.info(test.logTag, "processResult()",
                                "TI_SECURITY_UPDATES_AVAILABLE, SecurityUpdateStatus AVAILABLE, test passed with issues")
                        // The warning measurement carries the test's lastResult, whereas the
                        // skipped path below passes null.
                        test.addMeasurement(ErrorCode.TI_SECURITY_UPDATES_AVAILABLE, severity, test.lastResult)
                        val testResult = TestCaseResult.TCR_WARNING
                        val string = appContext.getString(R.string.test_case_result_general_TCR_WARNING, test.argument)
                        test.testCaseFinished2(testResult, string, category, code, "")
                    }
                } else {
                    TestLog.info(test.logTag, "processResult()",
                            "TI_NETWORK_UNREACHABLE, SecurityUpdateStatus UNKNOWN, Test Skipped")
                    test.addMeasurement(ErrorCode.TI_NETWORK_UNREACHABLE, severity, null)
                    val testResult = TestCaseResult.TCR_SKIPPED
                    val string = appContext.getString(R.string.test_case_result_general_TCR_SKIPPED, test.argument)
                    test.testCaseFinished2(testResult, string, category, code, "")
                }
                // Unit completes the coroutine; testCaseFinished2 has already been called on
                // whichever branch ran.
                return Unit
            }
            else -> {
                val severity = Severity.INFORMATIVE
                val code = DiagnosticStatus.EDGS_OK
                val category = ResultSource.SERVICE
                val test = this.capturedValue as OsUpdateTest
                val coroutineSuspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                var result = obj.getOrNull()
                if (label == 0) {
                    obj.getOrThrow()
                    // Same ordering rule as the security body: label must be 1 before the call can
                    // suspend.
                    this.label = 1
                    // Unlike the security check, no environment value is passed to this call.
                    result = suspend { test.getSoftwareUpdateStatus() }.startCoroutineUninterceptedOrReturn(this)
                    if (result === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else if (label == 1) {
                    obj.getOrThrow()
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val status = result as NetworkAvailability
                val appContext: Context = test.context
                val ordinal = status.ordinal
                // Same ordinal mapping as the security check, tied to NetworkAvailability
                // declaration order: 0 skips with a network issue, 1 warns with a software-update
                // issue and 2 passes. Any other ordinal returns null and the test is never
                // finished.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            ConstantHolder.noBranchMatched()
                            return null
                        }
                        val testResult = TestCaseResult.TCR_PASSED
                        val string = appContext.getString(R.string.test_case_result_general_TCR_PASSED, test.argument)
                        test.testCaseFinished2(testResult, string, category, code, "")
                    } else {
                        TestLog.info(test.logTag, "processResult()",
                                "TI_SOFTWARE_UPDATE, SoftwareUpdateStatus = AVAILABLE, Test Passed with issues")
                        // Reports the software-update issue with lastResult, matching the security
                        // body's warning path but with a different error code.
                        test.addMeasurement(ErrorCode.TI_SOFTWARE_UPDATE, severity, test.lastResult)
                        val testResult = TestCaseResult.TCR_WARNING
                        val string = appContext.getString(R.string.test_case_result_general_TCR_WARNING, test.argument)
                        test.testCaseFinished2(testResult, string, category, code, "")
                    }
                } else {
                    TestLog.info(test.logTag, "processResult()",
                            "TI_NETWORK_UNREACHABLE, SoftwareUpdateStatus = UNKNOWN, Test Skipped")
                    test.addMeasurement(ErrorCode.TI_NETWORK_UNREACHABLE, severity, null)
                    val testResult = TestCaseResult.TCR_SKIPPED
                    val string = appContext.getString(R.string.test_case_result_general_TCR_SKIPPED, test.argument)
                    test.testCaseFinished2(testResult, string, category, code, "")
                }
                // Completion value for the software-update body, returned after its result has
                // been reported.
                return Unit
            }
        }
    }
}
