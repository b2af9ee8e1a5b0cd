/*
 * Coroutine body with two modes, chosen by the constructor. Mode 0 holds a Context and enables or
 * disables the RescheduleReceiver component; mode 1 holds a CameraUseCase and stores the enabled
 * flag as the camera's resume mode. create copies the mode and target into a fresh instance,
 * invoke builds one and runs invokeSuspend at once, and invokeSuspend does the work for the stored
 * mode.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;

public final class ReceiverToggleCoroutine extends ContinuationImpl3 implements CoroutineFunction {
    public final int mode;
    public final Object target;
    public boolean enabled;

    public ReceiverToggleCoroutine(Continuation2 continuation, CameraUseCase useCase, boolean enabled) {
        super(2, continuation);
        this.mode = 1;
        this.target = useCase;
        this.enabled = enabled;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        int i = this.mode;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                ReceiverToggleCoroutine coroutine = new ReceiverToggleCoroutine((Context) obj2, continuation);
                // In mode 0 the flag comes from create's Boolean argument, because the Context
                // constructor leaves enabled false; mode 1 copies the flag it already holds.
                coroutine.enabled = ((Boolean) obj).booleanValue();
                return coroutine;
            default:
                return new ReceiverToggleCoroutine(continuation, (CameraUseCase) obj2, this.enabled);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                ((ReceiverToggleCoroutine) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (Continuation2) obj2)).invokeSuspend(unit);
                return unit;
            default:
                ((ReceiverToggleCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.mode;
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (i) {
            case 0:
                AppUtils.rethrowIfFailed(obj);
                ComponentHelper.setComponentEnabled((Context) this.target, RescheduleReceiver.class, this.enabled);
                return Unit.INSTANCE;
            default:
                AppUtils.rethrowIfFailed(obj);
                // A closed use case is only logged, and its settings are left untouched.
                if (((CameraUseCase) this.target).state.isClosed()) {
                    if (Objects2.isLoggable("CXCP")) {
                        Log.d("CXCP", "UseCaseCamera is closed before setActiveResumeMode, skipping setup.");
                    }
                } else {
                    CameraController cameraController = ((CameraUseCase) this.target).cameraHolder.get();
                    boolean z = this.enabled;
                    CameraSettings cameraSettings = cameraController.settings;
                    // resumeMode is written while holding cameraSettings.lock.
                    synchronized (cameraSettings.lock) {
                        cameraSettings.resumeMode = z;
                    }
                }
                return Unit.INSTANCE;
        }
    }

    public ReceiverToggleCoroutine(Context context, Continuation2 continuation) {
        super(2, continuation);
        this.mode = 0;
        this.target = context;
    }
}
