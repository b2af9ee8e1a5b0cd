package unnamed;

import com.syneto.piceaconnector.PiceaApplication;

/**
 * The app's default uncaught-exception handler: logs the crash, marks a crash report as not yet
 * sent (so the next start sends one), flushes the log file and hands the crash to the handler that
 * was in place before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final PiceaApplication application;

    public CrashHandler(PiceaApplication application) {
        this.application = application;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Logger2.error("CrashHandler", "uncaughtException()", "Crash on thread " + thread.getName(), throwable);
        this.application.setReportSent(false);
        FileLogger.flush();
        Thread.UncaughtExceptionHandler previous = PiceaApplication.defaultExceptionHandler;
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
