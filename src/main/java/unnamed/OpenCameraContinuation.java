/*
 * A suspend-function body whose work is picked by kind. Kind 0 treats target as an
 * OpenCameraState: it logs that the camera open was cancelled, clears pendingRequest and returns a
 * failed OpenResult. Any other kind treats target as a CameraSession2: it blocks on its latch,
 * then returns Unit. create clones the body for a new continuation, and invoke runs that clone's
 * invokeSuspend with Unit as input.
 */
package unnamed;

import android.util.Log;

public final class OpenCameraContinuation extends ContinuationImpl3 implements ConnectionCallback {
    public final int kind;
    public final Object target;

    public OpenCameraContinuation(Object target, Continuation2 continuation, int kind) {
        super(1, continuation);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation) {
        Object a;
        // The cast depends on kind, and every non-zero kind becomes kind 1, so target must match
        // the kind it was built with or a ClassCastException follows.
        switch (this.kind) {
            case 0: {
                a = new OpenCameraContinuation((OpenCameraState)this.target, continuation, 0);
                break;
            }
            default: {
                a = new OpenCameraContinuation((CameraSession2)this.target, continuation, 1);
            }
        }
        return (Continuation2)a;
    }

    @Override
    public final Object invoke(Object object) {
        int high = this.kind;
        Unit unit = Unit.INSTANCE;
        object = (Continuation2)object;
        // Kind 0 returns the OpenResult from invokeSuspend; other kinds discard the body's result
        // and return Unit.
        switch (high) {
            case 0: {
                return ((OpenCameraContinuation)this.create((Continuation2)object)).invokeSuspend(unit);
            }
        }
        ((OpenCameraContinuation)this.create((Continuation2)object)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        try {
            int low = this.kind;
            Object c = this.target;
            CoroutineIntrinsics.suspendedMarker();
            switch (low) {
                case 0: {
                    // The resumed value is passed to rethrowIfFailed before the state is touched.
                    AppUtils.rethrowIfFailed(object);
                    Log.d("CXCP", "tryOpenCamera: Camera open cancelled");
                    ((OpenCameraState)c).pendingRequest = null;
                    return new OpenResult(null, new OpenFailure(13), 1);
                }
                // latch.await blocks the calling thread until released; its checked
                // InterruptedException reaches the catch below and is rethrown unchanged.
                default:
                    AppUtils.rethrowIfFailed(object);
                    ((CameraSession2)c).latch.await();
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as an interrupted await) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
