package unnamed;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Runs one of three deferred actions chosen by kind: kind 0 reports a finished capture sequence to
 * a wrapped camera callback, kind 1 passes a request and timestamp to a session listener's
 * onRetry, and any other kind writes the timestamped message to the crash controller's log store.
 * The String constructor always sets kind 2, the logging branch, while the general constructor
 * lets the caller pick the kind. Each instance holds one target and one payload, which run casts
 * to whatever types its kind expects.
 */
public final class DispatchTask2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final long timestamp;

    public DispatchTask2(CrashReportCore target, long timestamp, String message) {
        this.kind = 2;
        this.target = target;
        this.timestamp = timestamp;
        this.payload = message;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                ((CaptureCallbackWrapper)this.target).callback.onCaptureSequenceCompleted(((CameraCaptureSession)this.payload), -1, this.timestamp);
                return;
            }
            case 1: {
                ((SessionListener)this.target).onRetry(((Request3)this.payload), this.timestamp);
                return;
            }
        }
        CrashReportCore core = (CrashReportCore)this.target;
        String s = (String)this.payload;
        CrashReportController controller = core.controller;
        SessionHolder holder = controller.sessionHolder;
        // Skip logging while an exception is being handled
        if(holder == null || !holder.handlingException.get()) {
            ((LogStore)controller.logManager.store).write(this.timestamp, s);
        }
    }

    public DispatchTask2(Object target, Object payload, long timestamp, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.timestamp = timestamp;
    }
}
