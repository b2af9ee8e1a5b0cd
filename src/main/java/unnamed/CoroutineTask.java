/*
 * Runs one test case as a Kotlin coroutine body. invoke gets a fresh task from create and drives
 * its invokeSuspend. The kind 5 branch resets the BaseTestCase held in L$0 and checks its support
 * and permissions. It then either starts the test, runs it directly or finishes it as skipped or
 * not supported, using the TestSetRunner in L$1 for the view, the run check and the Context. Both
 * fields must hold those types before invoke is called, since create casts them.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.util.Log;

import com.syneto.piceaconnector.enterprise.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import sun.misc.Unsafe;

public final class CoroutineTask extends SuspendLambda implements Function2<Object, Object, Object> {

    // Selects which task body this instance runs.
    public final int kind;
    /**
     * For kind 5 this holds the BaseTestCase; the two-argument constructor leaves it null.
     */
    public Object L$0;
    /**
     * For kind 5 this holds the TestSetRunner that supplies the view, context and canRun check.
     */
    public final Object L$1;

    public CoroutineTask(Continuation continuation, Object obj, Object obj2, int i) {
        super(2, continuation);
        this.kind = i;
        this.L$0 = obj;
        this.L$1 = obj2;
    }

    public CoroutineTask(Object obj, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.L$1 = obj;
    }

    public CoroutineTask(Object obj, Object obj2, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.L$0 = obj;
        this.L$1 = obj2;
    }


    /**
     * Throws the given Throwable unchanged, checked or not, without wrapping it, because the cast
     * to the erased type T is not checked at run time.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Every kind builds a new kind 5 task from the current L$0 and L$1, so a task can be started
     * again without sharing state.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        switch (this.kind) {
            case 5:
            default:
                return new CoroutineTask((BaseTestCase) this.L$0, (TestSetRunner) this.L$1, continuation2, 5);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            // Kind 3 returns whatever invokeSuspend returns; the other kinds discard it and return
            // Unit.
            case 3:
                return ((CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                CoroutineTask coroutineTaskCreate4 = (CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit4 = Unit.INSTANCE;
                coroutineTaskCreate4.invokeSuspend(unit4);
                return unit4;
            case 6:
                CoroutineTask coroutineTaskCreate5 = (CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit5 = Unit.INSTANCE;
                coroutineTaskCreate5.invokeSuspend(unit5);
                return unit5;
            case 11:
                CoroutineTask coroutineTaskCreate9 = (CoroutineTask) create(obj, (Continuation) obj2);
                Unit unit9 = Unit.INSTANCE;
                coroutineTaskCreate9.invokeSuspend(unit9);
                return unit9;
            default:
                CoroutineTask coroutineTaskCreate12 = (CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit12 = Unit.INSTANCE;
                coroutineTaskCreate12.invokeSuspend(unit12);
                return unit12;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            switch (this.kind) {
                case 5:
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    // Rethrows the failure if the value passed in is a failed result, before any
                    // test state is touched.
                    ResultKt.throwOnFailure(obj);
                    BaseTestCase baseTestCase = (BaseTestCase) this.L$0;
                    TestSetRunner testSetRunner = (TestSetRunner) this.L$1;
                    TestBaseActivity testBaseActivity = testSetRunner.view;
                    // canRun is read before the stopped check, so it is evaluated even for a
                    // stopped test.
                    boolean canRun = testSetRunner.canRun();
                    Context context = ((TestSetRunner) this.L$1).context;
                    // Fails with a NullPointerException here if the runner has no context, before
                    // the test case is changed.
                    context.getClass();
                    // A stopped test case is left untouched and the task just returns Unit.
                    if (!baseTestCase.stopped) {
                        baseTestCase.testCaseStatus = new TestCaseStatus(baseTestCase.testCaseType);
                        baseTestCase.parseOptions();
                        // When a view is attached, enabled becomes false. For example, with a
                        // non-null view the check below always takes the runTest path, even when
                        // canRun is true.
                        if (testBaseActivity != null) {
                            baseTestCase.enabled = false;
                            baseTestCase.activity = testBaseActivity;
                        }
                        if (baseTestCase.isSupported()) {
                            int targetSdk = context.getApplicationInfo().targetSdkVersion;
                            for (String permission : baseTestCase.requiredPermissions) {
                                // From API 23 (M) on, each permission is checked as a runtime
                                // permission; for older target SDKs it goes through the app-op
                                // check instead.
                                if ((targetSdk >= Build.VERSION_CODES.M && Objects2.checkPermissionGranted(context, permission) != PackageManager.PERMISSION_GRANTED)
                                        || (targetSdk < Build.VERSION_CODES.M && DeviceHelper.checkPermissionAppOp(context, permission) != PackageManager.PERMISSION_GRANTED)) {
                                    Logger2.warn(Strings.concat(baseTestCase.logTag, " ", baseTestCase.testCaseType.name()), "arePermissionsGranted()", "Permission: " + permission + " is not granted!");
                                    Logger2.info(baseTestCase.logTag + " " + baseTestCase.testCaseType.name(), "execute()", "All required permissions are not granted");
                                    // The first missing permission ends the test: it is marked
                                    // started, gets an informative measurement, and finishes as
                                    // skipped with the no-permissions status. No later permission
                                    // is checked.
                                    baseTestCase.testCaseStarted2();
                                    baseTestCase.addMeasurement(ErrorCode.TI_PERMISSION_NOT_GRANTED, Severity.INFORMATIVE, null);
                                    TestCaseResult testCaseResult = TestCaseResult.TCR_SKIPPED;
                                    String string = context.getString(R.string.error_message_general_no_permissions);
                                    string.getClass();
                                    baseTestCase.testCaseFinished2(testCaseResult, string, ResultSource.SERVICE, DiagnosticStatus.EDGS_NO_PERMISSIONS_GRANTED, "");
                                    return Unit.INSTANCE;
                                }
                            }
                            Logger2.debug(baseTestCase.logTag + " " + baseTestCase.testCaseType.name(), "arePermissionsGranted()", "All required permissions are granted for test case");
                            Logger2.info(Strings.concat(baseTestCase.logTag, " ", baseTestCase.testCaseType.name()), "execute()", "Start to run test case: " + baseTestCase.testCaseType.name());
                            // Only an enabled test with canRun true and a test class is started
                            // and posted for delayed start. Any other case runs synchronously
                            // through runTest.
                            if (baseTestCase.enabled && canRun && !baseTestCase.hasNoTestClass()) {
                                String tag = Strings.concat(baseTestCase.logTag, " ", baseTestCase.testCaseType.name());
                                LogHelper.logJoined("Start '", baseTestCase.testCaseType.name(), "' for device", tag, "start");
                                baseTestCase.testCaseStarted2();
                                baseTestCase.postDelayedStart();
                            } else {
                                baseTestCase.runTest(context);
                            }
                        } else {
                            // An unsupported test is still marked started before it finishes, so
                            // its result is recorded. The message includes baseTestCase.argument,
                            // and the status stays EDGS_OK.
                            Logger2.info(baseTestCase.logTag + " " + baseTestCase.testCaseType.name(), "execute()", "Test case is not supported");
                            baseTestCase.testCaseStarted2();
                            TestCaseResult testCaseResult2 = TestCaseResult.TCR_NOT_SUPPORTED_BY_THE_DEVICE;
                            String string2 = context.getString(R.string.test_case_result_general_TCR_NOT_SUPPORTED_BY_THE_DEVICE, baseTestCase.argument);
                            string2.getClass();
                            baseTestCase.testCaseFinished2(testCaseResult2, string2, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
                        }
                    }
                    break;
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any Throwable thrown by the body propagates as is through rethrow.
            throw rethrow(thrown);
        }
    }
}
