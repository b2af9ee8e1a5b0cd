package unnamed;

import android.util.Log;

/**
 * The app's logger. Every call writes one line to {@link Log}: the two-argument forms take a tag and
 * a message, the three-argument forms a tag, the calling method and a message, and the one-argument
 * forms only a message, tagged with the calling class, line and method. A trailing throwable is
 * logged with its stack trace. Each line also goes to the crash report log
 * ({@link LogRecorder}) and the app's file log ({@link DebugLog3}).
 * Nothing is written until the application sets {@link #enabled}. {@link AppLog},
 * {@link Logger}, {@link AppLogger}, {@link StreamLog} and other classes that extend this one are
 * this logger under other names.
 */
public class Logger2 {

    /** Set by the application once it has started; while false nothing is logged. */
    public static boolean enabled;

    /** The application the logger runs in, set by the application with {@link #enabled}. */
    public static android.app.Application application;

    /** Returns the simple name of the class a stack frame belongs to, without any inner-class part. */
    public static String tagOf(StackTraceElement element) {
        String name = element.getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }

    /** Writes one line at the given priority, with the throwable's stack trace when there is one. */
    static void print(int priority, String tag, String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        String text = String.valueOf(message);
        if (throwable != null) {
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(priority, String.valueOf(tag), text);
        String line = tag + ", " + text;
        LogRecorder.record(line);
        DebugLog3.write(line);
    }

    /** Writes a message tagged with the class, line and method of the code that called the logger. */
    private static void printFromCaller(int priority, String message) {
        if (!enabled) {
            return;
        }
        // Frame 0 is this method, 1 the public logging method, 2 its caller.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 2) {
            StackTraceElement element = stack[2];
            print(priority, tagOf(element) + " Line:" + element.getLineNumber(), element.getMethodName() + "(): " + message, null);
        } else {
            print(priority, "Logger2", message, null);
        }
    }

    /** Joins the calling method's name and the message. */
    private static String inMethod(String method, String message) {
        return method + " " + message;
    }

    public static void debug(String message) {
        printFromCaller(Log.DEBUG, message);
    }

    public static void debug(String tag, String message) {
        print(Log.DEBUG, tag, message, null);
    }

    public static void debug(String tag, String method, String message) {
        print(Log.DEBUG, tag, inMethod(method, message), null);
    }

    public static void d(String tag, String method, String message) {
        debug(tag, method, message);
    }

    public static void debugTagged(String tag, String method, String message) {
        debug(tag, method, message);
    }

    public static void logDebug(String tag, String message) {
        debug(tag, message);
    }

    public static void logDebug(String tag, String method, String message) {
        debug(tag, method, message);
    }

    public static void logMethodDebug(String tag, String method, String message) {
        debug(tag, method, message);
    }

    public static void log(String message) {
        printFromCaller(Log.DEBUG, message);
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void log(String tag, String method, String message) {
        debug(tag, method, message);
    }

    public static void write(String tag, String message) {
        debug(tag, message);
    }

    /** Logs that a method was entered. */
    public static void logEntry(String tag, String method) {
        debug(tag, method);
    }

    public static void logMethod(String tag, String method) {
        debug(tag, method);
    }

    public static void logMethod(String tag, String method, String message) {
        debug(tag, method, message);
    }

    public static void logCall(String tag, String method, String message) {
        debug(tag, method, message);
    }

    public static void logStep(String tag, String method, String message) {
        debug(tag, method, message);
    }

    public static void trace(String message) {
        printFromCaller(Log.VERBOSE, message);
    }

    public static void trace(String tag, String message) {
        print(Log.VERBOSE, tag, message, null);
    }

    public static void trace(String tag, String method, String message) {
        print(Log.VERBOSE, tag, inMethod(method, message), null);
    }

    /** Logs that a method was entered. */
    public static void c(String tag, String method) {
        trace(tag, method);
    }

    public static void logTrace(String tag, String method, String message) {
        trace(tag, method, message);
    }

    public static void verbose(String tag, String message) {
        trace(tag, message);
    }

    public static void verbose(String tag, String method, String message) {
        trace(tag, method, message);
    }

    public static void logVerbose(String tag, String message) {
        trace(tag, message);
    }

    public static void info(String message) {
        printFromCaller(Log.INFO, message);
    }

    public static void info(String tag, String message) {
        print(Log.INFO, tag, message, null);
    }

    public static void info(String tag, String method, String message) {
        print(Log.INFO, tag, inMethod(method, message), null);
    }

    public static void info(String tag, String method, String message, Throwable throwable) {
        print(Log.INFO, tag, inMethod(method, message), throwable);
    }

    public static void infoTagged(String tag, String message) {
        info(tag, message);
    }

    public static void logInfo(String message) {
        printFromCaller(Log.INFO, message);
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }

    public static void logInfo(String tag, String method, String message) {
        info(tag, method, message);
    }

    public static void n(String tag, String method, String message) {
        info(tag, method, message);
    }

    public static void notice(String tag, String method, String message) {
        info(tag, method, message);
    }

    public static void warn(String message) {
        printFromCaller(Log.WARN, message);
    }

    public static void warn(String tag, String message) {
        print(Log.WARN, tag, message, null);
    }

    public static void warn(String tag, String method, String message) {
        print(Log.WARN, tag, inMethod(method, message), null);
    }

    public static void warning(String tag, String method, String message) {
        warn(tag, method, message);
    }

    public static void logWarning(String tag, String method, String message) {
        warn(tag, method, message);
    }

    public static void error(String message) {
        printFromCaller(Log.ERROR, message);
    }

    public static void error(String tag, String message) {
        print(Log.ERROR, tag, message, null);
    }

    public static void error(String tag, String method, String message) {
        print(Log.ERROR, tag, inMethod(method, message), null);
    }

    public static void error(String tag, String method, String message, Throwable throwable) {
        print(Log.ERROR, tag, inMethod(method, message), throwable);
    }

    public static void errorAt(String tag, String method, String message) {
        error(tag, method, message);
    }

    public static void errorTagged(String tag, String message) {
        error(tag, message);
    }

    public static void errorTagged(String tag, String method, String message) {
        error(tag, method, message);
    }

    public static void h(String tag, String method, String message) {
        error(tag, method, message);
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }

    public static void logError(String tag, String method, String message) {
        error(tag, method, message);
    }

    public static void logMethodError(String tag, String method, String message) {
        error(tag, method, message);
    }

    public static void i(String tag, String method, String message, Throwable throwable) {
        error(tag, method, message, throwable);
    }

    public static void exception(String tag, String method, String message, Throwable throwable) {
        error(tag, method, message, throwable);
    }

    public static void logException(String tag, String method, String message, Throwable throwable) {
        error(tag, method, message, throwable);
    }

    public static void traceError(String tag, String method, String message, Throwable throwable) {
        error(tag, method, message, throwable);
    }
}
