package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.syneto.piceaconnector.PiceaApplication
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Several suspend blocks sharing one class; [kind] selects the body that runs,
 * [step] is the resume point and the slots hold captured and spilled values. Kind 22 sends the
 * crash report at the start after a crash; the bodies nothing on a job path constructs are kept in
 * SuspendBlockLibraryCopies.kt.
 */
class SuspendBlock : ContinuationImpl3, Function2<Any?, Any?, Any?> {
    /**
     * Resume point. 0 runs a body from the start, each suspension stores the next value before the
     * suspending call, and any value a body does not handle fails with an illegal-state error.
     */
    @JvmField
    var step: Int = 0

    /**
     * Fixed at construction; 22 is the crash report body.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the receiver for kinds that take one, otherwise a captured value. It is also reused
     * for spills and reset to null once a body no longer needs them.
     */
    @JvmField
    var slot0: Any? = null

    @JvmField
    var slot1: Any? = null

    /**
     * Immutable, so the dependency kept here survives every resume. slot0 and slot1 are reused for
     * spills.
     */
    @JvmField
    val slot2: Any?

    /**
     * Builds a fresh block of the same kind from the captured values.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val o = slot2
        return SuspendBlock(slot1 as PiceaApplication, o as File, completion, 22)
    }

    /**
     * Casts the receiver to the type the kind expects; a wrong receiver fails with a class cast.
     * It then creates a fresh block and runs it from step 0 with Unit, so this instance's state is
     * never reused.
     */
    public override fun invoke(o: Any?, o1: Any?): Any? {
        val unit = Result.success(Unit)
        return (create(o as kotlinx.coroutines.CoroutineScope, o1 as Continuation<*>) as SuspendBlock).invokeSuspend(unit)
    }

    /**
     * Each branch is one resumable body. Step 0 starts it. On resume, the stored step picks where
     * to continue, and the incoming value is the last suspending call's result, rethrown first if
     * it carries a failure.
     */
    public override fun invokeSuspend(o: Result<Any?>): Any? {
        var o1: Any? = null
        val application = slot1 as PiceaApplication
        val marker = COROUTINE_SUSPENDED
        val b = step
        val a1: Any?
        if (b != 0) {
            if (b != 1) {
                Assertions.illegalState("call to 'resume' before 'invoke' with coroutine")
                return o1
            }
            val report = slot0 as UploadRequest
            a1 = o.getOrThrow()
        } else {
            o.getOrThrow()
            val applicationContext: Context = application.applicationContext
            val report = UploadRequest.uploadReport(
                applicationContext,
                application.getPreferences().getString("crash_notes", "").toString(), slot2 as File, "Crash"
            )
            val repository = application.reportRepository
            slot0 = report
            step = 1
            a1 = runCatching { repository.upload(report) }
            if (a1 === marker) {
                return marker
            }
        }
        val z = (a1 as Result<*>).isFailure
        if (!z) {
            if (!z) {
                o1 = a1.getOrNull()
            }
            // Only a literal true result counts as sent. Any other value, or a failed
            // outcome, reports false and leaves the reported flag unset.
            if (o1 == true) {
                AppLog.debug(
                    "PiceaApplication", "onCreate()",
                    "report is sent successfully when app restarted after crash"
                )
                application.setReportSent(true)
                val preferences: SharedPreferences = application.getPreferences()
                val editor: SharedPreferences.Editor = preferences.edit()
                editor.putBoolean("crash_reported", true)
                // commit() writes synchronously, so the flag is stored before this body
                // finishes.
                editor.commit()
            } else {
                AppLog.debug(
                    "PiceaApplication", "onCreate()",
                    "failed to send report when app restarted after crash"
                )
                application.setReportSent(false)
            }
        } else {
            AppLog.debug(
                "PiceaApplication", "onCreate()",
                "failed to send report when app restarted after crash"
            )
            application.setReportSent(false)
        }
        o1 = Unit
        return o1
    }

    /**
     * slot0 stays free for the receiver or for spills.
     */
    constructor(o: Any?, o1: Any?, ne: Continuation<*>?, i: Int) : super(2, ne) {
        kind = i
        slot1 = o
        slot2 = o1
    }
}
